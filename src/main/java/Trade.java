/** A production order definition: the item it makes. */
public final class Trade
{
    public short id;
    public short itemId;
}
