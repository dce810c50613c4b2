import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/** Shops: -49 lists one tab of items to buy, a row buys (14), -24 updates the balances and wears the item; shop 26 groups by type. */
public class TownShopTest extends TownBase {


    @Test
    public void listBuyAndBalances() throws Exception {
        inTown();
        TownInventoryTest.templates();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(7);
        out.writeUTF("Hats");
        out.writeShort(2);
        out.writeShort(5);
        out.writeShort(8);
        handle(-49, bytes.toByteArray());

        ListScreen list = ListScreen.getInstance();
        assertSame(list, GameCanvas.currentScreen);
        assertEquals("Hats", list.titles[0]);
        ShopRow cap = (ShopRow) list.tabItems[0].elementAt(1);
        assertEquals(Texts.buyLabel, cap.commandLabel);
        cap.perform();
        DataInputStream buy = next(14);
        assertEquals(7, buy.readInt());
        assertEquals(8, buy.readShort());

        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        out.writeShort(8);
        out.writeInt(0);
        out.writeByte(0);
        out.writeUTF("Bought");
        out.writeInt(4000);
        out.writeInt(30);
        out.writeInt(2);
        handle(-24, bytes.toByteArray());
        Player self = DucHuy.player;
        assertEquals(4000, self.stats[0]);
        assertEquals(30, self.stats[2]);
        assertEquals(2, self.credit);
        assertEquals(8, ((Item) self.items.lastElement()).templateId);
        assertEquals(11, self.stance);
    }

    /** Shop 26 (for the selected player): tabs only for the types present, and always the last (other types and trades). */
    @Test
    public void giftShopTabsByType() throws Exception {
        inTown();
        TownInventoryTest.templates();
        GameScreen2.selectedActor = World.findPlayer(2002);
        Vector trades = new Vector();
        TradeOffer offer = new TradeOffer();
        offer.offerId = 3;
        offer.name = "Swap";
        trades.addElement(offer);
        GameScreen2.trades = trades;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeInt(9);
        out.writeByte(26);
        out.writeUTF("Gifts");
        int[] ids = {6, 5, 7, 8};
        out.writeShort(ids.length);
        for (int i = 0; i < ids.length; i++) {
            out.writeShort(ids[i]);
            out.writeUTF("");
        }
        handle(-78, bytes.toByteArray());

        ListScreen list = ListScreen.getInstance();
        assertEquals(3, list.tabItems.length);
        assertEquals("Shirt", ((ShopRow) list.tabItems[0].elementAt(0)).template.name);
        assertEquals(2, list.tabItems[1].size()); // hat and cap (head)
        Vector last = list.tabItems[2];
        assertEquals("Kitten", ((ShopRow) last.elementAt(0)).template.name);
        assertTrue(last.elementAt(1) instanceof TradeRow);
    }
}
