/** Character attributes (DucHuy.stats, the profile packet). */
public final class Stats
{
    public int level;

    public int power;

    public int defense;

    public int agility;

    public int vitality;

    public int energy;

    public int luck;
}
