/**
 * A piece of furniture placed in a home (EditorScreen): the task definition it shows (`code`,
 * see GameDataManager.findTask), its map position in pixels (x, y from GameObject; 24 per tile)
 * and its state (0 normal, 2 flipped). It lives in World.objects while the home is shown.
 */
public final class Binding extends GameObject
{
    /** GameObject.type of placed furniture (0 is a player, 5 a map effect). */
    public static final byte TYPE = 3;

    public short code;
    public byte state;

    public Binding() {
        this.type = TYPE;
    }

    public boolean visible;
}
