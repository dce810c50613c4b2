/** A notice queued on World.pendingNotices. */
public final class Notification
{

    public short groupId;

    public byte type;

    public byte count;

    public byte remaining;

    public short target;

    public byte mode;

    public short value;

    public short[] ids;

    public short[] amounts;

    public int reward;

    public short min;

    public short max;

    /** The step of its group's sequence that World.drawEffects draws next. */
    public int step;
}
