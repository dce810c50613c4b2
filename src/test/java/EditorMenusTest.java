/*
 * Drives the home editor's menus through an EditorHome fixture: each test enters a home, issues
 * menu and dialog commands on home.editor, feeds the server's replies in through
 * GameMessageHandler.handleMessage with packets built by DialogPacketsTest.packet, and checks the
 * request each step leaves with home.request(type). Replies and requests alternate, so a request
 * is read only after the command that sends it, and a reply is fed only after the request it
 * answers. The device is set up once per class, and tearDown closes the shared ListScreen and the
 * home after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The home editor's menus (storage, visit, find, name prompt, shop list) and adding an item. */
public class EditorMenusTest {
    /**
     * A fresh EditorHome per test, since JUnit builds a new instance of the class for each test
     * method.
     */
    private final EditorHome home = new EditorHome();

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
        // DucHuy is constructed only while DucHuy.instance is still null, so an instance made
        // earlier in the same run is kept.
        if (DucHuy.instance == null) {
            new DucHuy();
        }
    }

    @After
    public void tearDown() throws Exception {
        // The storage and shop replies open the ListScreen singleton; closing it here keeps it
        // from still being open in the next test.
        ListScreen.getInstance().close();
        home.close();
    }

    /**
     * Packs the field values for DialogPacketsTest.packet inline; called with no arguments it
     * gives the empty field list that the -88 reply uses.
     */
    static Object[] fields(Object... f) {
        return f;
    }

    /**
     * Reads a row's label; a row that is not a MenuCommand throws ClassCastException and fails the
     * test.
     */
    static String label(Vector commands, int i) {
        return ((MenuCommand) commands.elementAt(i)).label;
    }

    @Test
    public void menusSendTheirRequests() throws Exception {
        home.enterHome();
        home.editor.onDialogCommand(2, -1); // the centre key: the own home's menu
        Vector menu = PopupMenu.getInstance().items;
        assertEquals(Texts.labelStorage, label(menu, 0));
        assertEquals(Texts.labelExit, label(menu, menu.size() - 1));
        GameDataManager.nodes = new ItemSprite[8]; // the storage rows' item templates 3 and 7
        GameDataManager.nodes[3] = new ItemSprite();
        GameDataManager.nodes[7] = new ItemSprite();
        home.editor.onMenuCommand(1, -1); // Storage: -87, whose reply opens the tabs; -89 moves the chosen entry
        assertEquals("[]", home.request(-87));
        // The -87 reply lists two storage entries, templates 3 and 7, each followed by a byte and
        // a name, and its handling opens the list screen with two tabs.
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-87,
                fields(EditorHome.s(2), EditorHome.s(3), EditorHome.b(1), "a", EditorHome.s(7), EditorHome.b(1), "b",
                        Integer.valueOf(0), EditorHome.b(1), EditorHome.s(0))));
        assertSame(ListScreen.getInstance(), GameCanvas.currentScreen);
        assertEquals(2, ListScreen.getInstance().tabItems.length);
        ListScreen.selectedTab = 0;
        // Tab 0, row 1 selects the second entry, template 7, which the successful -89 then acts
        // on.
        ListScreen.selectedIndex = 1;
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-89, fields(Boolean.TRUE, "")));
        assertEquals(1, home.editor.inventoryItems.size());
        assertEquals(7, ((Item) home.editor.storageItems.elementAt(0)).templateId);
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-89, fields(Boolean.FALSE, "full")));
        assertEquals("full", ((MessageBox) GameCanvas.activeDialog).text);
        GameCanvas.activeDialog = null;
        GameCanvas.currentScreen = home.editor; // back from the storage list
        home.editor.onMenuCommand(3, -1); // Visit: a row for Mai, who then walks up past the others; the row still visits her
        World.findPlayer(2002).y = 10;
        World.sortObjects(World.objects);
        PopupMenu.getInstance().choose(0);
        // The request carries player id 2002 as an int: 2002 = 7 × 256 + 210, and 210 as a signed
        // byte is -46, giving 0, 0, 7, -46.
        assertEquals("[0, 0, 7, -46]", home.request(100));
        GameCanvas.input.selectedItem.text = "Mai";
        home.editor.onDialogCommand(100, 0); // Find by name (the input's OK)
        // The name goes out as writeUTF does it: length 3, then 'M', 'a', 'i' as 77, 97, 105,
        // followed here by two more zero bytes (one for the 102 request).
        assertEquals("[0, 3, 77, 97, 105, 0, 0]", home.request(97));
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-88, fields()));
        assertEquals(101, GameCanvas.input.command);
        GameCanvas.input.close();
        home.editor.onDialogCommand(101, 0);
        assertEquals("[0, 3, 77, 97, 105, 0]", home.request(102));
        // The shop reply carries the entry id 12; performing its first row sends that id back as a
        // short in request 105.
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-107, fields(EditorHome.b(0), "shop",
                EditorHome.s(1), EditorHome.s(12), EditorHome.s(5), EditorHome.s(0), "lamp", "cell", "answer")));
        assertTrue(ListScreen.resultMode);
        ((MenuCommand) ListScreen.getInstance().tabItems[0].elementAt(0)).perform();
        assertEquals("[0, 0, 12]", home.request(105));
    }

    @Test
    public void addingAnItemBuysItAndTheServerPlacesIt() throws Exception {
        home.enterHome();
        // the tasks blob (42): furniture 3 (floor kind, cell (1,0)) and 7 (wall kind), category "c", prices 50/5, sprite 877
        GameDataManager.pending = 2;
        Object[] task = fields(EditorHome.s(0), "c\uE000n", "", EditorHome.s(50), EditorHome.s(5), null, EditorHome.b(0),
                EditorHome.s(0), EditorHome.s(877), EditorHome.b(0), EditorHome.b(1), null, null);
        // The leading short 2 is the number of tasks in the blob.
        Vector blob = new Vector(java.util.Arrays.asList(EditorHome.s(2)));
        for (int i = 0; i < 2; i++) {
            task[0] = EditorHome.s(3 + 4 * i);
            task[1] = "c\uE000n" + (3 + 4 * i);
            task[5] = EditorHome.b(1 + i);
            task[11] = EditorHome.b(1 - i);
            task[12] = EditorHome.b(i);
            // addAll copies the current element references into the blob, so rewriting task slots
            // on the next pass does not change the first task already added.
            blob.addAll(java.util.Arrays.asList(task));
        }
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(42, blob.toArray()));
        home.editor.onMenuCommand(6, -1); // Add: the categories (name prefixes), then the category's furniture list
        assertEquals(1, PopupMenu.getInstance().items.size());
        assertEquals("c", label(PopupMenu.getInstance().items, 0));
        // Category index 0, "c", lists its two pieces of furniture.
        home.editor.onMenuCommand(18, 0);
        assertEquals(2, PopupMenu.getInstance().items.size());
        assertTrue(label(PopupMenu.getInstance().items, 0).startsWith("n3 "));
        assertTrue(label(PopupMenu.getInstance().items, 0).endsWith("50 gold / 5 gems")); // both prices
        ((MenuCommand) PopupMenu.getInstance().items.elementAt(0)).perform(); // furniture 3 follows the cursor
        assertTrue(EditorScreen.editing);
        home.tap(2, 3);
        home.editor.leftCommand.perform(); // Confirm: the price dialog; its first price buys
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        // Short 3 is the furniture code, the bytes 2 and 3 are the cursor cell, and the final 0 is
        // the chosen price, the first one.
        assertEquals("[0, 3, 2, 3, 0]", home.request(104));
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(-74,
                fields(EditorHome.s(3), EditorHome.b(2), EditorHome.b(3))));
        assertEquals(3, home.itemAt(2, 3).code);
        // Floor kind 3 occupies the cell (1,0) from its anchor: (2,3) + (1,0) = (3,3), index 3 × 8
        // + 3 = 27.
        assertEquals(88, World.cellTypes[3 * 8 + 3]);
        home.editor.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics()); // its sprite is asked for
        // The sprite id 877 goes out as a short: 877 = 3 × 256 + 109.
        assertEquals("[3, 109]", home.request(-80));
    }
}
