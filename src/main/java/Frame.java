/** One image region: which record image it is cut from, where, how large. */
public final class Frame
{
    public short id;
    public short recordId;
    public short x;
    public short y;
    public byte width;
    public byte height;
    public byte flags;
}
