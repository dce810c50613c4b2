import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The inventory: -47 lists the items in two tabs, a row's use sends -48, the -48 answer wears, swaps, takes off or toggles the pet. */
public class TownInventoryTest extends TownBase {


    static ItemSprite node(int id, String name, int code) {
        ItemSprite node = new ItemSprite();
        node.id = (short) id;
        node.name = name;
        node.code = (byte) code;
        node.link = -1;
        return node;
    }

    /** Item templates: 5 hat and 8 cap (head, 60), 6 shirt (fixed body slot 20), 7 kitten (pet, -1). */
    static void templates() {
        GameDataManager.nodes = new ItemSprite[] {null, null, null, null, null,
                node(5, "Hat", 60), node(6, "Shirt", 20), node(7, "Kitten", -1), node(8, "Cap", 60)};
    }


    static byte[] toggled(int playerId, int itemId) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(playerId);
        out.writeShort(itemId);
        return bytes.toByteArray();
    }

    /** -47 before the item table (41): the items are listed under their ids. */
    @Test
    public void listBeforeTheItemTable() throws Exception {
        inTown();
        handle(-47, new byte[] {0, 1, 0, 5, 90, 0, 0});
        assertSame(ListScreen.getInstance(), GameCanvas.currentScreen);
        assertEquals("5", ((ItemRow) ListScreen.getInstance().tabItems[0].elementAt(0)).label);
    }

    @Test
    public void listUseWearSwapAndPet() throws Exception {
        inTown();
        templates();
        Player self = DucHuy.player;
        self.addItem(new Item((short) 6));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(2);
        out.writeShort(5);
        out.writeByte(90);
        out.writeUTF("a hat");
        out.writeShort(7);
        out.writeByte(100);
        out.writeUTF("a kitten");
        handle(-47, bytes.toByteArray());

        ListScreen list = ListScreen.getInstance();
        assertSame(list, GameCanvas.currentScreen);
        ItemRow hat = (ItemRow) list.tabItems[0].elementAt(0);
        assertEquals("Hat", hat.label);
        assertEquals(Texts.useLabel, hat.commandLabel);
        // the worn shirt is a fixed body slot: listed, but it cannot be taken off
        ItemRow shirt = (ItemRow) list.tabItems[1].elementAt(0);
        assertEquals("Shirt", shirt.label);
        assertNull(shirt.commandLabel);

        hat.perform();
        DataInputStream use = next(-48);
        assertEquals(5, use.readShort());
        assertEquals(1, use.readByte());

        handle(-48, toggled(1001, 5)); // worn: the list closes, the inventory is asked again
        assertTrue(GameDataManager.findLinkByCode(self.items, 5) != null);
        assertNull(DucHuy.inventory);
        handle(-48, toggled(1001, 8)); // the cap takes the hat's slot
        assertNull(GameDataManager.findLinkByCode(self.items, 5));
        assertTrue(GameDataManager.findLinkByCode(self.items, 8) != null);
        handle(-48, toggled(1001, 8)); // again: taken off
        assertNull(GameDataManager.findLinkByCode(self.items, 8));

        handle(-48, toggled(1001, 7)); // the pet comes out, and the player's look is asked for
        assertEquals(7, self.petId);
        assertEquals(1001, next(12).readInt());

        Player other = World.findPlayer(2002); // another player's item taken off (-36); the own list is left to -48
        other.addItem(new Item((short) 5));
        self.addItem(new Item((short) 5));
        handle(-36, toggled(2002, 5));
        handle(-36, toggled(1001, 5));
        assertNull(GameDataManager.findLinkByCode(other.items, 5));
        assertTrue(GameDataManager.findLinkByCode(self.items, 5) != null);
    }
}
