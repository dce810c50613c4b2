/** One row of the server's item table. */
public final class ItemDef
{
    public short id;
    public String name;
    public int[] values = new int[1];
    public byte type;
    public short price;
}
