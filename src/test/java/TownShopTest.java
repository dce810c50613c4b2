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

    static BranchNode classItem(int id, int code, int classId, int shop, int price) {
        BranchNode node = new BranchNode();
        node.id = (short) id;
        node.name = "n" + id;
        node.code = (byte) code;
        node.link = -1;
        node.level = (byte) classId;
        node.tier = (byte) shop;
        node.params[0] = price;
        return node;
    }

    /** The class shop (main menu's category 1, opened from the character menu): priced items of the player's class from shops 1/6, one tab per type; the preview wears the selected one; the price dialog buys (-24). */
    @Test
    public void classShopPreviewAndPrice() throws Exception {
        inTown();
        GameDataManager.nodes = new ItemSprite[] {null, classItem(1, 10, 0, 1, 50), classItem(2, 20, 0, 6, 80), classItem(3, 10, 2, 1, 50),
                classItem(4, 10, 0, 9, 50), classItem(5, 10, 0, 1, 0), classItem(6, 10, 0, 0, 0)};
        DucHuy.player.addItem(new Item((short) 6));
        GameScreen2.getInstance().onCommand(0);
        PopupMenu.getInstance().choose(1);
        next(0);
        characterMenu().choose(2); // the class shop's first tab

        ListScreen list = ListScreen.getInstance();
        assertEquals(1, list.tabItems[0].size());
        assertEquals(1, list.tabItems[1].size());
        ClassItemRow hat = (ClassItemRow) list.tabItems[0].elementAt(0);
        assertEquals(1, hat.template.id);
        assertEquals(1, ((Item) GameScreen2.tempActor.items.elementAt(0)).templateId); // worn 6 replaced in the preview
        list.choose();
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        DataInputStream buy = next(-24);
        assertEquals(1, buy.readShort());
        assertEquals(0, buy.readByte());
    }

    /** Packages: a shop list of mode 1 (-78) shows the entries of its category from the item table; a row buys (-38), the answer sets the balance and, for category 5, asks for the look (12). */
    @Test
    public void packagesBuyAndBalance() throws Exception {
        inTown();
        GameDataManager.items = new Vector();
        for (int i = 0; i < 2; i++) {
            ItemDef pack = new ItemDef();
            pack.id = (short) (30 + i);
            pack.name = "p";
            pack.type = (byte) (5 - i);
            GameDataManager.items.addElement(pack);
        }
        handle(-78, new byte[] {1, 0, 0, 0, 0, 5, 0, 5, 'P', 'a', 'c', 'k', 's', 0, 1, 0, 30, 0, 0, 0, 0});
        ListScreen list = ListScreen.getInstance();
        assertEquals(1, list.tabItems[0].size());
        list.choose();
        assertEquals(30, next(-38).readShort());
        handle(-38, new byte[] {0, 30, 0, 0, 3, (byte) 0x84, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals(900, DucHuy.player.stats[0]);
        assertEquals(1001, next(12).readInt());
    }
}
