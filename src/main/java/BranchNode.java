/** A node with its group, level and 15 (frame, rate, count) entries. */
public final class BranchNode extends ItemSprite
{
    public byte group;
    public byte level;
    public short[] frameIds;
    public byte[] rates;
    public byte[] counts;
}
