import java.util.Vector;

/** One row of the server's item table. */
public final class ItemDef
{
    public short id;
    public String name;
    public int[] values = new int[1];
    public byte type;
    public short price;

    /** The entry with the given id in a list of entries (GameScreen2's shop packages are this table's entries). */
    public static ItemDef find(final Vector list, final short id) {
        for (int i = 0; i < list.size(); i++) {
            ItemDef item = (ItemDef) list.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
