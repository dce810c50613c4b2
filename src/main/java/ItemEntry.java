import java.util.Vector;

/** A farm item with its count (inventory lists of packet 60, purchases 62/71, order results 92). */
public final class ItemEntry
{
    public short id;
    public int count;

    public static ItemEntry find(final Vector items, final short id) {
        for (int i = 0; i < items.size(); ++i) {
            final ItemEntry entry = (ItemEntry)items.elementAt(i);
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }
}
