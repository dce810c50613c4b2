/*
 * Feeds the server's dialog, notice and social packets through GameMessageHandler and checks what
 * they show and what the player's choices send back. All tests share one loopback peer from
 * ConnectionTest.midletConnected. packet() builds payloads from typed boxed fields, and handle()
 * runs them on the test thread. nextRequest() reads the client's next frame from the peer in send
 * order, so a request a test leaves unread is the one a later nextRequest receives. Dialogs and
 * overlays are closed before each test, and the connection and peer after all of them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server's dialog, notice and social packets through GameMessageHandler, and what their choices send. */
public class DialogPacketsTest {
    /**
     * Static so one connection serves every test in the class.
     */
    private static ConnectionTest.Peer peer;

    @BeforeClass
    public static void setUp() throws Exception {
        peer = ConnectionTest.midletConnected();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        GameCanvas.closeDialog();
        GameCanvas.currentScreen = null;
        Overlay.clear();
        // The client's connection is closed before the peer socket.
        Connection.getInstance().close();
        Connection.serverAddress = null;
        peer.close();
    }

    @Before
    public void clearScreen() {
        GameCanvas.closeDialog();
        Overlay.clear();
    }

    /** A packet as the connection hands it over: type and payload (Byte, Short, Integer, Boolean, String fields). */
    static StreamBuffer packet(int type, Object[] fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < fields.length; i++) {
            Object f = fields[i];
            if (f instanceof Byte) {
                out.writeByte(((Byte) f).byteValue());
            } else if (f instanceof Short) {
                out.writeShort(((Short) f).shortValue());
            } else if (f instanceof Integer) {
                out.writeInt(((Integer) f).intValue());
            } else if (f instanceof Boolean) {
                out.writeBoolean(((Boolean) f).booleanValue());
            } else {
                out.writeUTF((String) f);
            }
        }
        return new StreamBuffer((byte) type, bytes.toByteArray());
    }

    static void handle(int type, Object[] fields) throws IOException {
        GameMessageHandler.getInstance().handleMessage(packet(type, fields));
    }

    /**
     * The cast keeps the low eight bits, so b(-1) writes 0xFF.
     */
    static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    static Short s(int v) {
        return Short.valueOf((short) v);
    }

    /** The next request the client sent: {type, payload}. */
    static byte[] nextRequest(int expectedType) throws IOException {
        // Blocks until the client sends a frame: one type byte, an int length, then the payload.
        byte type = peer.in.readByte();
        byte[] payload = new byte[peer.in.readInt()];
        peer.in.readFully(payload);
        // The type is checked only after the whole frame is read, so the stream stays aligned for
        // later reads even if this fails.
        assertEquals(expectedType, type);
        return payload;
    }

    /**
     * ChoiceDialog is a singleton; assertSame checks that it is the dialog on screen.
     */
    static ChoiceDialog shownChoices() {
        assertSame(ChoiceDialog.getInstance(), GameCanvas.activeDialog);
        return ChoiceDialog.getInstance();
    }

    static String shownText() {
        assertTrue(GameCanvas.activeDialog instanceof MessageBox);
        return ((MessageBox) GameCanvas.activeDialog).text;
    }

    @Test
    public void npcMenuShowsRowsAndChoiceSendsIndex() throws IOException {
        // Count 2, then a short id and a label for each row.
        handle(-105, new Object[] {b(2), s(7), "Talk", s(8), "Trade"});
        ChoiceDialog menu = shownChoices();
        assertEquals(2, menu.commands.size());
        assertEquals("Trade", ((MenuCommand) menu.commands.elementAt(1)).label);
        menu.choose(1);
        assertNull(GameCanvas.activeDialog);
        // The reply carries the row index 1, not the row's id 8.
        assertEquals(1, nextRequest(-105)[0]);
    }

    @Test
    public void checkpointChoiceSendsListIdIndexAndOne() throws IOException {
        handle(-59, new Object[] {Integer.valueOf(42), b(0), b(2), "North", "South"});
        shownChoices().choose(1);
        // 0,0,0,42 is the int 42 in big-endian order, followed by the chosen index 1 and a
        // constant 1; the byte 0 from the packet is not sent back.
        assertEquals("[0, 0, 0, 42, 1, 1]", java.util.Arrays.toString(nextRequest(-59)));
    }

    @Test
    public void serverChoicesAndHudEntriesSendTheirRequests() throws IOException {
        GameCanvas.currentScreen = MapScreen.getInstance();
        handle(-77, new Object[] {Integer.valueOf(9), b(4), "question", b(2), "yes", "no"});
        shownChoices().choose(1);
        // Id 9 as an int, the byte 4 from the packet, then the chosen index 1.
        assertEquals("[0, 0, 0, 9, 4, 1]", java.util.Arrays.toString(nextRequest(-77)));
        handle(-83, new Object[] {b(1), s(12), "entry", s(0)});
        ((MenuCommand) HudMenu.getInstance().items.elementAt(0)).perform();
        assertEquals("[0, 0, 0, 12]", java.util.Arrays.toString(nextRequest(-83)));
    }

    @Test
    public void textInputPurchaseSendsTypedValue() throws Exception {
        handle(-60, new Object[] {Integer.valueOf(5), b(3), "Gems", b(0)});
        assertNotNull(GameCanvas.input.box);
        GameCanvas.input.box.setString("12");
        // okCommand is private, so reflection fetches it to act as the OK press.
        java.lang.reflect.Field ok = InputBox.class.getDeclaredField("okCommand");
        ok.setAccessible(true);
        GameCanvas.input.commandAction((javax.microedition.lcdui.Command) ok.get(GameCanvas.input), GameCanvas.input.box);
        // The typed "12" is sent as the last byte, after id 5 and the byte 3, under type -59, the
        // same type as the checkpoint choice.
        assertEquals("[0, 0, 0, 5, 3, 12]", java.util.Arrays.toString(nextRequest(-59)));
    }

    @Test
    public void eachNoticePacketShowsSomething() throws IOException {
        Object[][] packets = {
            {Integer.valueOf(-9), new Object[] {"info"}},
            {Integer.valueOf(-8), new Object[] {"toast"}},
            {Integer.valueOf(-7), new Object[] {"title", "text"}},
            {Integer.valueOf(-10), new Object[] {"quest", Boolean.TRUE}},
            {Integer.valueOf(-90), new Object[] {b(1), "slot"}},
            {Integer.valueOf(-53), new Object[] {b(1), "slot"}},
            {Integer.valueOf(-25), new Object[] {b(1), "label"}},
            {Integer.valueOf(-25), new Object[] {b(2), "screen", "link"}},
            {Integer.valueOf(-19), new Object[] {Integer.valueOf(3), "name", Boolean.FALSE, "toast"}},
            {Integer.valueOf(-64), new Object[] {Integer.valueOf(1), s(2), b(2), b(2), Integer.valueOf(50), b(1), s(9), b(-1)}},
            {Integer.valueOf(34), new Object[] {Integer.valueOf(1), "target", Integer.valueOf(3), s(0), Integer.valueOf(10),
                Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)}},
            {Integer.valueOf(-77), new Object[] {Integer.valueOf(1), b(0), "question", b(2), "yes", "no"}},
            {Integer.valueOf(-58), new Object[] {b(0), "gallery", "text"}},
        };
        // Everything is reset for each packet, so the assertion sees only what that packet caused.
        for (int i = 0; i < packets.length; i++) {
            GameCanvas.closeDialog();
            GameCanvas.currentScreen = MapScreen.getInstance();
            Overlay.clear();
            int type = ((Integer) packets[i][0]).intValue();
            handle(type, (Object[]) packets[i][1]);
            // A dialog, an overlay or a change of screen all count as showing something.
            assertTrue("packet " + type + " shows nothing",
                GameCanvas.activeDialog != null || Overlay.current != null || GameCanvas.currentScreen != MapScreen.getInstance());
        }
    }

    @Test
    public void invitationWaitsForTheChatScreen() throws IOException {
        // Cleared so the assertion sees the box from this packet only.
        ChatScreen.getInstance().pendingBox = null;
        GameCanvas.currentScreen = MapScreen.getInstance();
        handle(-21, new Object[] {Integer.valueOf(4), "friend", "join us"});
        assertEquals("join us", ChatScreen.getInstance().pendingBox.text);
    }

    @Test
    public void entryAddedThenRemovedBySlot() throws IOException {
        GameScreen2.options = new Vector(); // as the log-in packet leaves it
        // A first byte of 1 adds an entry; the later 0 removes the entry with the given id (77).
        handle(-101, new Object[] {b(1), s(77), "entry", s(3), b(0)});
        assertEquals(1, GameScreen2.options.size());
        assertEquals(77, ((MenuEntry) GameScreen2.options.lastElement()).id);
        handle(-101, new Object[] {b(0), s(77)});
        assertEquals(0, GameScreen2.options.size());
    }

    @Test
    public void mailCountsUnreadOnlyAwayFromTheChatScreen() throws IOException {
        // The chat screen's mail list outlives tests, so only its growth is checked.
        int mails = ChatScreen.getInstance().mails.size();
        Hud.messageCount = 0;
        GameCanvas.currentScreen = MapScreen.getInstance();
        handle(-6, new Object[] {Integer.valueOf(1), "from", "hello"});
        GameCanvas.currentScreen = ChatScreen.getInstance();
        handle(-6, new Object[] {Integer.valueOf(2), "from", "again"});
        // Only the mail received away from the chat screen counts as unread, though both are
        // stored.
        assertEquals(1, Hud.messageCount);
        assertEquals(mails + 2, ChatScreen.getInstance().mails.size());
    }

    @Test
    public void socialListsAreFilled() throws IOException {
        // Four strings per contact; the packet also switches to the contact list.
        handle(-23, new Object[] {"ann", "online", "x", "hi", "bob", "away", "y", "bye"});
        assertSame(ContactList.getInstance(), GameCanvas.currentScreen);
        assertEquals("bob", ((Contact) ContactList.getInstance().contacts.elementAt(1)).name);
        handle(-42, new Object[] {b(1), s(31), "t", "d", "g", "r", "npc", b(1), b(2), b(3), b(4), b(5)});
        Quest quest = (Quest) GameDataManager.quests.elementAt(0);
        assertEquals(31, quest.id);
        // The state 5 matches the last byte sent.
        assertEquals(5, quest.state);
        handle(-62, new Object[] {"line"});
        assertEquals("line", ChatScreen.getInstance().log.lines.lastElement());
    }

    /** -92's NPCs and -42's quests in the map screen's menu: each choice sends its request, Back leaves with command 460. */
    @Test
    public void mapMenuTalksUsesGoesReloadsAndLeaves() throws Exception {
        handle(-92, new Object[] {b(0), Integer.valueOf(0), Integer.valueOf(0), b(0), b(1), b(0), s(21), "Smith", b(3), b(0)});
        handle(-42, new Object[] {b(1), s(31), "t", "d", "g", "r", "npc", b(1), b(4), b(5), b(6), b(0)});
        MapScreen map = MapScreen.getInstance();
        // Dialog is made current first; the final assertSame shows Back returns to it.
        GameCanvas.currentScreen = Dialog.getInstance();
        map.show();
        // Each path is the sequence of choices made in the nested menus opened by the left
        // command.
        int[][] paths = {{0, 0}, {0, 1}, {1, 0, 0}, {1, 0, 1}, {2}};
        for (int i = 0; i < paths.length; i++) {
            map.leftCommand.perform();
            for (int j = 0; j < paths[i].length; j++) {
                shownChoices().choose(paths[i][j]);
            }
        }
        // Smith: Talk opens a session; Use finds no item 121; quest t: its text, then Go (throttled); Reload asks first
        assertEquals("[0, 0, 0, 21]", java.util.Arrays.toString(nextRequest(-111)));
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        assertEquals("[0, 0, 0, 5, 0, 0, 0, 6, 0, 0, 0, 4]", java.util.Arrays.toString(nextRequest(-109)));
        assertEquals(20, UserState.getInstance().cooldown);
        assertEquals(8, map.mode);
        // Only the type of this frame is checked; reading it keeps the stream aligned for the Back
        // request.
        nextRequest(37);
        map.rightCommand.perform();
        // 0,0,1,-52 is the int 460 (0x01CC, and 0xCC read as a signed byte is -52), followed by
        // the int 2.
        assertEquals("[0, 0, 1, -52, 0, 0, 0, 2]", java.util.Arrays.toString(nextRequest(35)));
        assertSame(Dialog.getInstance(), GameCanvas.currentScreen);
    }

    /** -54: Cancel sends nothing; OK sends the SMS, which the stand-in answers unpaid unless set paid. */
    @Test
    public void smsConfirmShowsFailureUnpaidAndSentWhenPaid() throws Exception {
        org.microemu.cldc.sms.Connection.setPaid(false);
        // sentCount is compared relative to this value, since earlier sends may have raised it.
        int sent = org.microemu.cldc.sms.Connection.sentCount;
        handle(-54, new Object[] {"Buy?", "sms://+100", "code"});
        ((MessageBox) GameCanvas.activeDialog).rightCommand.perform();
        assertNull(GameCanvas.activeDialog);
        handle(-54, new Object[] {"Buy?", "sms://+100", "code"});
        assertEquals("Buy?", shownText());
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        assertEquals(Texts.smsFailed, awaitText());
        org.microemu.cldc.sms.Connection.setPaid(true);
        try {
            handle(-54, new Object[] {"Buy?", "sms://+100", "code"});
            ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
            assertEquals(Texts.smsSent, awaitText());
            assertEquals("code", org.microemu.cldc.sms.Connection.lastText);
            assertEquals(sent + 1, org.microemu.cldc.sms.Connection.sentCount);
        } finally {
            // Resetting in finally keeps a failed assertion from leaving later tests with paid
            // set.
            org.microemu.cldc.sms.Connection.setPaid(false);
        }
    }

    /** The SMS is sent on its own thread: the notice it shows when done. */
    static String awaitText() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds; if no MessageBox has appeared,
        // shownText fails.
        for (int i = 0; i < 100 && !(GameCanvas.activeDialog instanceof MessageBox); i++) {
            Thread.sleep(20);
        }
        return shownText();
    }

    /** -33 (slip at GMH L877): a delta of any kind but 1, 2 and 5 moves stats[3]; the three currencies follow. */
    @Test
    public void experienceDeltaSkipsKindsOneTwoFive() throws IOException {
        DucHuy.player = new Player();
        handle(-33, new Object[] {Integer.valueOf(5), b(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)});
        handle(-33, new Object[] {Integer.valueOf(7), b(2), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)});
        // stats[3] is 5 rather than 12: the kind-0 delta of 5 was applied and the kind-2 delta of
        // 7 was skipped.
        assertEquals(5, DucHuy.player.stats[3]);
        assertEquals(3, DucHuy.player.stats[2]);
    }
}
