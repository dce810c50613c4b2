/*
 * Feeds farm packets through GameMessageHandler, each built by DialogPacketsTest.packet, and reads
 * what the client sends back off a connected test peer (a type byte, an int length, then the
 * payload). The connection is made once for the class; before each test the player, the fallback
 * PacketHandler, level 24 and Deck are reset, but GameWorld keeps static state, so each test first
 * replays the packets it depends on (55 before 61, 56 before 92, 60 before anything that counts
 * items). The fixtures inventory, map, DATA and ITEMS are packet bodies shared by several tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The farm packets through GameMessageHandler and its farm sub-handler, and the requests their answers send. */
public class FarmPacketsTest {
    /**
     * One peer for the whole class; its stream holds every request in the order sent, so a request
     * no test reads is still there for the next nextRequest.
     */
    private static ConnectionTest.Peer peer;

    @BeforeClass
    public static void setUp() throws Exception {
        peer = ConnectionTest.midletConnected();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Shared statics are put back before the connection and then the peer are closed.
        GameCanvas.closeDialog();
        World.levelId = -1;
        GameMessageHandler.getInstance().fallbackHandler = null;
        Connection.getInstance().close();
        Connection.serverAddress = null;
        peer.close();
    }

    @Before
    public void onTheFarm() {
        GameCanvas.closeDialog();
        DucHuy.player = new Player();
        // The PacketHandler is made only once and is set as the fallback before every test; the
        // away-from-farm test checks that 60 leaves it in place.
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        // Level 24 is the farm here; the tests that set 13 check that the handlers behave
        // differently away from it.
        World.levelId = 24;
        Deck.mode = 0;
        Deck.reset();
    }

    static void handle(int type, Object[] fields) throws IOException {
        GameMessageHandler.getInstance().handleMessage(DialogPacketsTest.packet(type, fields));
    }

    /**
     * The boxed type tells the packet builder the field's width: Byte for one byte, Short for two,
     * Integer for four.
     */
    static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    static Short s(int v) {
        return Short.valueOf((short) v);
    }

    static Integer i(int v) {
        return Integer.valueOf(v);
    }

    /** The next request the client sent (type checked), its payload. */
    static byte[] nextRequest(int expectedType) throws IOException {
        // The whole payload is read before the type is checked, so a wrong type fails the test
        // without leaving bytes behind on the stream.
        byte type = peer.in.readByte();
        byte[] payload = new byte[peer.in.readInt()];
        peer.in.readFully(payload);
        assertEquals(expectedType, type);
        return payload;
    }

    // packet 60: list 1 (b id,s n), list 2 (b id,s n), currency, grade, rank, list 3 (s,s), list 4 (s,s), slots, i,
    // flag, grade, rank, list 2 again (s id,i n), list 4 again (s id,i n)
    static Object[] inventory(int usableId, int usableCount) {
        // List 1 holds ids 5 (count 3) and 101 (count 1); only 5 is kept, which gives inventory
        // size 1 and the row 5x3. Grade 12 and rank 4 come from the later pair, and the usable
        // entry is (usableId, usableCount).
        return new Object[] {b(2), b(5), s(3), b(101), s(1), b(0), i(700), b(1), b(2), b(1), s(40), s(2), b(0),
            b(3), i(0), Boolean.TRUE, s(12), b(4), b(1), s(usableId), i(usableCount), b(1), s(60), i(9)};
    }

    // packet 61: map id, plots (type, minutes, stage, level, active, alert1, alert2), animals (type, value, stage, b,
    // level, active, alert1, alert2), map type, level, building (6 shorts), cooldown, plot upgrades, order (id, minutes)
    static Object[] map(int firstAlert) {
        // Plot 1 is type 3 with 10 minutes (600 seconds); the second plot is written as the single
        // byte -1 and kept with typeId -1. The building's fourth short, 500, is its price, the
        // cooldown 5 gives 300 seconds, and order 14 runs 2 minutes, 120 seconds.
        return new Object[] {i(7), b(2), b(3), s(10), b(1), b(0), Boolean.TRUE, Boolean.valueOf(firstAlert != 0), Boolean.FALSE,
            b(-1), b(1), b(9), i(50), b(0), b(0), b(1), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE,
            b(1), b(2), s(3), s(20), s(40), s(500), s(0), s(0), s(5), b(1), b(0), s(14), s(2)};
    }

    // packet 55: animal template (type 9, kind 2 = large), order 14 making item 5; 56: item 5 (and 60)
    static final Object[] DATA = {b(1), b(9), b(2), s(1), s(14), s(5)};
    /**
     * A count of 2, then items 5 and 60.
     */
    static final Object[] ITEMS = {s(2), s(5), s(60)};

    @Test
    public void farmDataIsKeptInDeck() throws IOException {
        // Count 2, pairs (4,40) and (5,50), then two ints of which 200 is kept.
        handle(51, new Object[] {b(2), s(4), s(40), s(5), s(50), i(100), i(200)});
        assertArrayEquals(new short[] {4, 5}, Deck.slotIds); // the first values are kept (slip mended)
        assertArrayEquals(new short[] {40, 50}, Deck.slotValues);
        assertEquals(200, Deck.slotSecondValue);
        handle(54, new Object[] {s(3), s(6), s(2), b(8), b(9)});
        assertArrayEquals(new byte[] {8, 9}, Deck.tileData);
        // Image 5 with two zero bytes of art; the decoder still yields an image.
        handle(82, new Object[] {s(5), s(2), b(0), b(0)});
        assertNotNull(((Blob) Deck.blobs.get("5")).image); // undecodable art: a blank placeholder
        handle(55, DATA);
        handle(56, ITEMS);
        assertEquals(2, Deck.findTemplate((byte) 9).kind);
        assertEquals(5, Deck.findTrade((short) 14).itemId);
        // The item info for 5 reuses the blob stored under "5" as its icon.
        assertSame(((Blob) Deck.blobs.get("5")).image, GameWorld.findItemInfo((short) 5).icon); // its icon is image 5
        Deck.reset();
        assertTrue(Deck.blobs.isEmpty());
        assertNull(Deck.slotIds);
    }

    @Test
    public void inventoryAwayFromTheFarmEntersIt() throws IOException {
        // Away from the farm, with a blob already stored that 60 must clear.
        World.levelId = 13;
        Deck.blobs.put("1", new Blob(MathUtil.decodeImage(null)));
        handle(60, inventory(60, 2));
        assertEquals(700, DucHuy.player.stats[0]);
        assertEquals(12, DucHuy.player.grade);
        assertEquals(4, DucHuy.player.rank);
        assertEquals(1, GameWorld.inventory.size()); // ids over 100 are not in the first list
        assertEquals(2, ((ItemEntry) GameWorld.usableItems.elementAt(0)).count);
        assertEquals(9, ((ItemEntry) GameWorld.extraItems.elementAt(0)).count);
        assertEquals(3, GameWorld.slotCount);
        assertTrue(Deck.blobs.isEmpty());
        assertNotNull(GameWorld.plotIcons);
        // Request 35 carries two ints, 25 and 0.
        assertArrayEquals(new byte[] {0, 0, 0, 25, 0, 0, 0, 0}, nextRequest(35));
        assertArrayEquals(new byte[] {0, 0, 0, 0}, nextRequest(61)); // the player's farm map
        assertSame(PacketHandler.instance, GameMessageHandler.getInstance().fallbackHandler);
    }

    @Test
    public void purchasesAddToOwnedItemsAndSetCurrencies() throws IOException {
        handle(60, inventory(60, 2)); // on the farm: nothing is sent
        // Item 5 gains 4 on its 3 to make 7; the three ints replace the first three stats.
        handle(62, new Object[] {s(5), b(4), i(0), b(0), i(11), i(22), i(33)});
        assertEquals(7, GameWorld.findInventoryItem((short) 5).count);
        assertArrayEquals(new int[] {11, 22, 33}, new int[] {DucHuy.player.stats[0], DucHuy.player.stats[1], DucHuy.player.stats[2]});
        handle(71, new Object[] {b(8), i(0), b(0), i(1), i(2), i(3)});
        assertEquals(8, ((ItemEntry) GameWorld.inventory.lastElement()).id);
        // A 70 with text shows it in a MessageBox as well as setting the stats.
        handle(70, new Object[] {i(1), i(2), b(0), "sold", i(4), i(5), i(6)});
        assertEquals(6, DucHuy.player.stats[2]);
        assertTrue(GameCanvas.activeDialog instanceof MessageBox);
    }

    @Test
    public void usedItemCountsDownAndGoesAtZero() throws IOException {
        handle(56, ITEMS);
        handle(60, inventory(60, 2));
        // Each 65 uses one of item 60: 2 becomes 1, and at 0 the entry is removed.
        handle(65, new Object[] {b(0), s(60)});
        assertEquals(1, ((ItemEntry) GameWorld.usableItems.elementAt(0)).count);
        handle(65, new Object[] {b(0), s(60)});
        assertEquals(0, GameWorld.usableItems.size());
    }

    @Test
    public void completedOrderAddsOneItemAndEndsTheOrder() throws IOException {
        handle(55, DATA);
        handle(56, ITEMS);
        handle(60, inventory(60, 2));
        GameWorld.tradeId = 14;
        // Order 14 makes item 5 (from DATA), so 3 becomes 4 and the order ends; with the inventory
        // emptied, a new entry of 1 is added.
        handle(92, new Object[] {});
        assertEquals(4, GameWorld.findInventoryItem((short) 5).count);
        assertEquals(0, GameWorld.tradeId);
        GameWorld.tradeId = 14;
        GameWorld.inventory.removeAllElements();
        handle(92, new Object[] {});
        assertEquals(1, GameWorld.findInventoryItem((short) 5).count);
    }

    @Test
    public void askingPaidActionOpensConfirmMenuAndOnlyConfirmSendsIt() throws IOException {
        // A first byte of 0 asks instead of applying: a three-command menu whose confirm, command
        // 0, sends an empty 80.
        handle(80, new Object[] {b(0), "expand?"});
        ChoiceDialog menu = DialogPacketsTest.shownChoices();
        assertEquals(3, menu.commands.size());
        assertEquals(4, ((MenuCommand) menu.commands.elementAt(1)).code);
        menu.choose(0);
        assertEquals(0, nextRequest(80).length);
        handle(90, new Object[] {b(0), "upgrade?"});
        DialogPacketsTest.shownChoices().choose(1); // cancel: nothing is sent
        // This question's dialog confirms with its left command, sending an empty 84.
        handle(84, new Object[] {b(0), "hurry?"});
        GameCanvas.activeDialog.leftCommand.perform();
        assertEquals(0, nextRequest(84).length);
        // The Player made in onTheFarm starts at 0, and asking leaves it there.
        assertEquals(0, DucHuy.player.stats[0]); // nothing is paid while asking
    }

    @Test
    public void appliedPaidActionsChargeTheirCurrency() throws IOException {
        DucHuy.player.updateStats(100, 50, 30);
        // Applied: 15 is charged, 100 becomes 85, and 2 minutes of cooldown are 120 seconds.
        handle(84, new Object[] {b(1), i(15), s(2)});
        assertEquals(85, DucHuy.player.stats[0]);
        assertEquals(120, GameWorld.building.cooldown);
        // The second byte picks the currency: kind 1 takes 5 from stats[0] (85 to 80), kind 2 from
        // stats[2] (30 to 25).
        handle(94, new Object[] {b(1), b(1), i(5), i(0), "done"});
        assertEquals(80, DucHuy.player.stats[0]);
        handle(94, new Object[] {b(1), b(2), i(5), i(0), "done"});
        assertEquals(25, DucHuy.player.stats[2]);
        handle(86, new Object[] {b(1), i(0), s(60), i(44), i(55)});
        assertEquals(60, GameWorld.building.capacity);
        // The first stat stays 80 while the other two take 44 and 55.
        assertArrayEquals(new int[] {80, 44, 55}, new int[] {DucHuy.player.stats[0], DucHuy.player.stats[1], DucHuy.player.stats[2]});
        handle(75, new Object[] {i(900), i(66), "level"});
        assertEquals(900, DucHuy.player.experience);
        assertEquals(66, DucHuy.player.stats[1]);
        handle(91, new Object[] {s(3), s(4)});
        // 4 minutes are 240 seconds; a short of -1 ends the order instead.
        assertEquals(240, GameWorld.tradeTime);
        handle(91, new Object[] {s(-1)});
        assertEquals(0, GameWorld.tradeId);
    }

    @Test
    public void farmMapPlacesPlotsAnimalsAndOrder() throws IOException {
        // The animal template must be known before the map, so type 9 with kind 2 becomes a
        // LargeAnimal.
        handle(55, DATA);
        handle(61, map(0));
        assertEquals(7, GameWorld.mapId);
        assertEquals(2, GameWorld.plots.size());
        FarmPlot second = (FarmPlot) GameWorld.plots.elementAt(1);
        assertEquals(-1, second.typeId);
        assertTrue(second.column != ((FarmPlot) GameWorld.plots.elementAt(0)).column);
        FarmAnimal animal = GameWorld.findAnimalAt(0);
        assertTrue(animal instanceof LargeAnimal);
        assertEquals(50, animal.value);
        assertTrue(animal.x > 0 && animal.y > 0);
        assertEquals(500, GameWorld.building.price);
        assertEquals(14, GameWorld.tradeId);
        assertEquals(120, GameWorld.tradeTime);
        assertTrue(GameScreen2.widgets.contains(FarmView.instance));
        // With the camera at 0,0, world coordinates are screen pixels, so the probes read 2 pixels
        // inside the plot's cell and 2 above the animal's position.
        Camera.getInstance().x = 0;
        Camera.getInstance().y = 0;
        javax.microedition.lcdui.Image shown = javax.microedition.lcdui.Image.createImage(240, 240);
        FarmView.instance.paint(shown.getGraphics());
        int[] pixel = new int[1];
        FarmPlot first = (FarmPlot) GameWorld.plots.elementAt(0);
        shown.getRGB(pixel, 0, 1, first.column * World.tileSize + 2, first.row * World.tileSize + 2, 1, 1);
        assertEquals(0x8b5a2b, pixel[0] & 0xffffff); // the plot is drawn on its cell
        shown.getRGB(pixel, 0, 1, animal.x, animal.y - 2, 1, 1);
        assertEquals(0xf0f0f0, pixel[0] & 0xffffff); // the animal at its place
    }

    @Test
    public void clearedAlertsShowTheirIcon() throws IOException {
        handle(55, DATA);
        // Loaded before the map arrives, ahead of the alert effects checked below.
        GameWorld.loadAssets();
        handle(61, map(1));
        int effects = GameCanvas.floatingTexts.size();
        // Plot update with alert 1 still on: no effect, though the stage changes to 2.
        handle(78, new Object[] {b(0), b(3), s(5), b(2), b(1), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE});
        assertEquals(effects, GameCanvas.floatingTexts.size()); // alert still on: no effect
        assertEquals(2, ((FarmPlot) GameWorld.plots.elementAt(0)).stage);
        // The same update with alert 1 cleared adds one floating text; 79 does the same for the
        // animal.
        handle(78, new Object[] {b(0), b(3), s(5), b(2), b(1), Boolean.TRUE, Boolean.FALSE, Boolean.FALSE});
        assertEquals(effects + 1, GameCanvas.floatingTexts.size());
        handle(79, new Object[] {b(0), b(9), i(70), b(1), b(0), b(1), Boolean.TRUE, Boolean.FALSE, Boolean.FALSE});
        assertEquals(effects + 2, GameCanvas.floatingTexts.size());
        assertEquals(70, GameWorld.findAnimalAt(0).value);
        // Away from the farm, a 78 that would change plot 0 to type 4 is ignored.
        World.levelId = 13;
        handle(78, new Object[] {b(0), b(4), s(5), b(3), b(1), Boolean.TRUE, Boolean.FALSE, Boolean.FALSE});
        assertEquals(3, ((FarmPlot) GameWorld.plots.elementAt(0)).typeId); // away from the farm: ignored
    }

    @Test
    public void slotPacketsUpdateTheirSlot() throws IOException {
        handle(60, inventory(60, 2));
        handle(74, new Object[] {b(1), s(30)});
        handle(73, new Object[] {i(0), b(1), i(99)});
        handle(72, new Object[] {b(1), "one"});
        handle(66, new Object[] {b(1), s(6)});
        handle(64, new Object[] {i(0), b(1), b(2)});
        // Slot byte 1 in these packets is stored at index 2 of the slot arrays, leaving index 1's
        // item at 0.
        assertEquals(30, GameWorld.slotTimers[2]);
        assertEquals(99, GameWorld.slotValues[2]);
        assertEquals("one", GameWorld.slotNames[2]);
        assertEquals(6, GameWorld.slotItems[2]);
        assertEquals(0, GameWorld.slotItems[1]);
        GameWorld.selectedSlot = 2;
        // A 67 clears the selection to -1.
        handle(67, new Object[] {i(0)});
        assertEquals(-1, GameWorld.selectedSlot);
    }

    @Test
    public void noticesShowOrGoToTheSideHandler() throws IOException {
        Overlay.clear();
        handle(69, new Object[] {"rain"});
        assertNotNull(Overlay.current);
        // 76 and 77 are passed on to SideMessageHandler, which keeps 76's bytes as its list and
        // adds 77's as an update.
        handle(76, new Object[] {b(1), b(2)});
        handle(77, new Object[] {b(3)});
        assertArrayEquals(new byte[] {1, 2}, SideMessageHandler.list);
        assertArrayEquals(new byte[] {3}, (byte[]) SideMessageHandler.updates.elementAt(0));
        Overlay.clear();
    }

    /** The farm's menu in the map's menu; it tends an alert on, removes a slot's crop and uses an item. */
    @Test
    public void farmMenuTendsRemovesAndUses() throws IOException {
        // The id goes into request -121, where the int 1001 = 3 × 256 + 233 is sent as 0, 0, 3,
        // -23.
        DucHuy.player.id = 1001;
        handle(55, DATA);
        handle(60, inventory(60, 2));
        handle(61, map(1)); // plot 1 and animal 1 have their first alert on
        // Slot 1 gets crop 5, the one row the crops list shows.
        handle(66, new Object[] {b(1), s(5)});
        GameScreen2.getInstance().onCommand(0);
        Vector menu = PopupMenu.getInstance().items;
        ((MenuCommand) menu.elementAt(menu.size() - 2)).perform();
        ChoiceDialog farm = DialogPacketsTest.shownChoices();
        assertEquals(5, farm.commands.size()); // crops, items, plot 1, animal 1, close
        farm.choose(2);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 3, -23, -1}, nextRequest(-121)); // plot 0, alert 0, player 1001
        GameWorld.commandListener.onCommand(2);
        DialogPacketsTest.shownChoices().choose(0);
        ListScreen list = ListScreen.getInstance();
        assertEquals(1, list.currentItems().size());
        list.choose();
        // Crop 5 as a short, slot 1 as a byte; the row then leaves the list.
        assertArrayEquals(new byte[] {0, 5, 1}, nextRequest(-119)); // crop 5 of slot 1
        assertEquals(0, list.currentItems().size());
        list.close();
        GameWorld.commandListener.onCommand(2);
        DialogPacketsTest.shownChoices().choose(1);
        // Key 5 in the item dialog uses item 60, sends it as a short and closes the dialog.
        GameCanvas.activeDialog.keyPressed(5);
        assertArrayEquals(new byte[] {0, 60}, nextRequest(-120));
        assertNull(GameCanvas.activeDialog);
    }

    @Test
    public void movedAndUpdatedItemsTakeTheirNewCounts() throws IOException {
        handle(60, inventory(60, 2));
        // After 63, item 5 has no inventory entry and 3 usable.
        handle(63, new Object[] {i(0), i(3), s(5)}); // item 5: none left in the inventory, 3 usable
        assertNull(GameWorld.findInventoryItem((short) 5));
        assertEquals(3, ItemEntry.find(GameWorld.usableItems, (short) 5).count);
        // An 85 sets item 7's inventory count to 2.
        handle(85, new Object[] {s(7), s(2)});
        assertEquals(2, GameWorld.findInventoryItem((short) 7).count);
    }

    /** The Items list shows every inventory as 62, 85, 63 and 92 change them; the frame clock counts the timers down. */
    @Test
    public void itemListShowsEveryInventoryAndTimersCountDown() throws IOException {
        handle(55, DATA);
        handle(56, ITEMS);
        handle(60, inventory(60, 2));
        handle(61, map(0));
        // Command 1 opens the Items list as the active dialog.
        GameWorld.commandListener.onCommand(1);
        ItemMenu list = (ItemMenu) GameCanvas.activeDialog;
        assertEquals("60x2 5x3 40x2 60x9 ", rows(list)); // usable, inventory, list 3, list 4
        handle(62, new Object[] {s(8), b(4), i(0), b(0), i(1), i(2), i(3)}); // bought
        handle(85, new Object[] {s(5), s(6)});
        handle(63, new Object[] {i(1), i(3), s(8)});
        handle(92, new Object[] {}); // order 14 delivers item 5
        // Item 5 is set to 6 by 85 and gets one more from order 14, making 7; 63 leaves item 8 at
        // 1.
        assertEquals("60x2 5x7 8x1 40x2 60x9 ", rows(list));
        // Each timer drops by one second once: plot 600 to 599, order 120 to 119, cooldown 300 to
        // 299.
        GameCanvas.frameCount = 19;
        GameCanvas.canvas.update(); // frame 20: one second
        GameCanvas.canvas.update();
        assertEquals(119, GameWorld.tradeTime);
        assertEquals(599, ((FarmPlot) GameWorld.plots.elementAt(0)).seconds);
        assertEquals(299, GameWorld.building.cooldown);
    }

    /**
     * Each row becomes "idxcount " with a trailing space, so the expected strings end in a space.
     */
    static String rows(ItemMenu list) {
        StringBuffer text = new StringBuffer();
        for (int k = 0; k < list.rows().size(); k++) {
            ItemEntry entry = (ItemEntry) list.rows().elementAt(k);
            text.append(entry.id).append('x').append(entry.count).append(' ');
        }
        return text.toString();
    }
}
