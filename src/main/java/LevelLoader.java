/** Plain stand-in: remembers which level is being entered; the map data itself comes from the server (-93, GameScreen2.loadLevelData). */
public final class LevelLoader
{
    public byte level = -1;

    public final void load(final byte level) {
        this.level = level;
    }
}
