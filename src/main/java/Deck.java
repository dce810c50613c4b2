import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The farm data store: downloaded images (blobs, packet 82), the slot table (51), tile data (54), data blobs (55/56),
 * animal templates, production orders and item definitions. Plain stand-in for the reading of 55/56: the code shows only what
 * their readers use (findTemplate: byte typeId -> kind; findTrade: short id -> short itemId; findItemInfo: short id -> icon),
 * not the blobs' layout, so they are read as lists of exactly those fields (the stand-in server's farm.script sends them so):
 * 55 = b n, n x (b typeId, b kind), s m, m x (s id, s itemId); 56 = s n, n x (s id), the icon being image blob `id` (82).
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
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            templates.removeAllElements();
            final byte count = in.readByte();
            for (int i = 0; i < count; ++i) {
                final ActorTemplate template = new ActorTemplate();
                template.typeId = in.readByte();
                template.kind = in.readByte();
                templates.addElement(template);
            }
            trades.removeAllElements();
            final short tradeCount = in.readShort();
            for (int i = 0; i < tradeCount; ++i) {
                final Trade trade = new Trade();
                trade.id = in.readShort();
                trade.itemId = in.readShort();
                trades.addElement(trade);
            }
        }
        catch (IOException e) {
        }
    }

    public static void loadExtraData(final byte[] bytes) {
        extraData = bytes;
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            items.removeAllElements();
            final short count = in.readShort();
            for (int i = 0; i < count; ++i) {
                final ItemInfo info = new ItemInfo();
                info.id = in.readShort();
                final Blob blob = (Blob)blobs.get(String.valueOf(info.id));
                info.icon = blob != null ? blob.image : MathUtil.decodeImage(null);
                items.addElement(info);
            }
        }
        catch (IOException e) {
        }
    }
}
