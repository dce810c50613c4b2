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

    // the editor's names for the slots GameDataManager.parseTasks reads as targetId, targetCount (two prices, as the
    // -43 tile types have them after the label) and rewardId (the sprite); timeLimit is a duration by its own
    // conversion. Which of offsetX/offsetY/footprintType the two bytes repeat and priority hold is not visible: they stay 0.
    public int price;
    public int secondPrice;
    public int spriteId;
    public int offsetX;
    public int offsetY;
    public byte footprintType;

    public byte type;

    public byte state;

    public short x;

    public short y;
}
