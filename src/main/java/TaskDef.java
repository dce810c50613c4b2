import java.util.Vector;

/**
 * A task / furniture definition from the data cache (GameDataManager.tasks). The home editor
 * places it on the map: its footprint cells (Location col/row offsets from the anchor cell),
 * its two prices, its sprite and the sprite's offset from the anchor cell.
 */
public final class TaskDef
{
    public short id;
    public String name;
    public short targetId;
    public short targetCount;
    public byte kind;
    public byte repeat;
    public int timeLimit;
    public short rewardId;
    public byte priority;
    public Vector cells;

    public int icon;
    public int iconIndex;
    public int spriteId;
    public int offsetX;
    public int offsetY;
    public byte footprintType;

    public byte type;

    public byte state;

    public short x;

    public short y;
}
