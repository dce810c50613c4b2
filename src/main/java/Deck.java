import java.util.Hashtable;
import java.util.Vector;

/**
 * The farm data store: downloaded images (blobs, packet 82), the slot table (51), tile data (54), data blobs (55/56),
 * animal templates, production orders and item definitions. Plain stand-in for the parsing: the layout of the 55/56 data blobs is not
 * visible in the code, so they are kept as bytes and the template/order/item lists stay empty until it is known.
 */
public final class Deck
{
    public static Hashtable blobs = new Hashtable();
    public static int mode;
    public static final Vector templates = new Vector();
    public static final Vector trades = new Vector();
    public static final Vector items = new Vector();
    public static short[] slotIds;
    public static short[] slotValues;
    public static int slotFirstValue;
    public static int slotSecondValue;
    public static short tileFirstValue;
    public static short tileSecondValue;
    public static byte[] tileData;
    public static byte[] data;
    public static byte[] extraData;

    public static void reset() {
        blobs.clear();
        templates.removeAllElements();
        trades.removeAllElements();
        items.removeAllElements();
        slotIds = null;
        slotValues = null;
        tileData = null;
        data = null;
        extraData = null;
    }

    public static Trade findTrade(final short id) {
        for (int i = 0; i < trades.size(); ++i) {
            final Trade trade = (Trade)trades.elementAt(i);
            if (trade.id == id) {
                return trade;
            }
        }
        return null;
    }

    public static ActorTemplate findTemplate(final byte typeId) {
        for (int i = 0; i < templates.size(); ++i) {
            final ActorTemplate template = (ActorTemplate)templates.elementAt(i);
            if (template.typeId == typeId) {
                return template;
            }
        }
        return null;
    }

    public static void loadSlots(final short[] ids, final short[] values, final int firstValue, final int secondValue) {
        slotIds = ids;
        slotValues = values;
        slotFirstValue = firstValue;
        slotSecondValue = secondValue;
    }

    public static void loadTileData(final short firstValue, final short secondValue, final byte[] tiles) {
        tileFirstValue = firstValue;
        tileSecondValue = secondValue;
        tileData = tiles;
    }

    public static void loadData(final byte[] bytes) {
        data = bytes;
    }

    public static void loadExtraData(final byte[] bytes) {
        extraData = bytes;
    }
}
