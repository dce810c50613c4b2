/*
 * Tests the client's data sync after log-in over a loopback socket. Before each test, the
 * GameDataManager stores and caches are emptied, the client Connection is opened to a one-shot
 * ServerSocket, and the accepted socket is kept as the server side. Server packets are injected
 * straight into GameMessageHandler by packet(). requests() reads back what the client sent. The
 * helpers build big-endian payloads with DataOutputStream, and the two tests check which records,
 * tables, nodes, images and groups are requested, and how often.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The data sync after log-in (packet 45 -> GameDataManager.syncState), its replies and the record store. */
public class DataSyncTest {
    /**
     * Server side of the loopback connection; the client connects once per test.
     */
    private ServerSocket listener;
    private Socket client;
    /**
     * Reads the client's frames, each one type byte, an int payload length, then the payload.
     */
    private DataInputStream fromClient;

    @BeforeClass
    public static void device() {
        TestDevice.setUp();
    }

    @Before
    public void connect() throws IOException {
        // Emptying every store and cache first makes the sync find nothing stored, so each test
        // sees the full set of requests rather than whatever a previous test left behind.
        GameDataManager.clearAllStores();
        GameDataManager.bufferCache.clear();
        GameDataManager.tempCache.clear();
        GameDataManager.unresolved.clear();
        GameDataManager.groups.removeAllElements();
        // Port 0 picks any free port, bound to the loopback address only.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Closing first drops any earlier connection, so open() dials the new address below.
        Connection.getInstance().close();
        Connection.serverAddress = "127.0.0.1:" + listener.getLocalPort();
        Connection.getInstance().open();
        // accept() blocks until the client's open() reaches the listener.
        client = listener.accept();
        // A missing reply then fails with a socket timeout after five seconds instead of hanging
        // the test.
        client.setSoTimeout(5000);
        fromClient = new DataInputStream(client.getInputStream());
    }

    @After
    public void disconnect() throws IOException {
        Connection.getInstance().close();
        Connection.serverAddress = null;
        client.close();
        listener.close();
        // fastImages is switched on by the first test; it is reset so other tests draw without
        // pre-drawn copies.
        GameCanvas.fastImages = false;
    }

    /** The request types the client sent since the last call, as text ("38:1 39 ..."; 38 with its record id). */
    String requests() throws IOException {
        // Type 127 is sent after everything already queued, so reading frames up to it collects
        // exactly the earlier requests, in the order they were sent.
        GameService.getInstance().send((byte) 127);
        StringBuffer text = new StringBuffer();
        while (true) {
            byte type = fromClient.readByte();
            // A zero length gives an empty payload, which readFully accepts.
            byte[] payload = new byte[fromClient.readInt()];
            fromClient.readFully(payload);
            if (type == 127) {
                return text.toString().trim();
            }
            // Type 38 is labelled with its second payload byte, which for the small record ids
            // here is the id, e.g. "38:3". The trailing space is trimmed on return.
            text.append(type == 38 ? type + ":" + payload[1] : String.valueOf(type)).append(' ');
        }
    }

    /**
     * Runs the handler on the test thread, so its effects can be asserted right after the call.
     */
    static void packet(int type, byte[] payload) {
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) type, payload));
    }

    /**
     * idRevisions holds (id, revision) pairs, so the count is half the length: {2,1,3,1,1,1,4,1}
     * writes count 4 and eight shorts, then the five table versions as ints.
     */
    static byte[] versions(int[] idRevisions, int framesVersion, int nodesVersion, int itemsVersion, int tasksVersion, int bindingsVersion) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(idRevisions.length / 2);
        for (int i = 0; i < idRevisions.length; i++) {
            out.writeShort(idRevisions[i]);
        }
        out.writeInt(framesVersion);
        out.writeInt(nodesVersion);
        out.writeInt(itemsVersion);
        out.writeInt(tasksVersion);
        out.writeInt(bindingsVersion);
        return bytes.toByteArray();
    }

    /**
     * A templateId of -1 is written by writeShort as 0xFFFF.
     */
    static byte[] record(int id, int templateId, byte[] data, int revision) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeShort(templateId);
        out.writeInt(data.length);
        out.write(data);
        out.writeShort(revision);
        return bytes.toByteArray();
    }

    /**
     * Row 0 is a gradient where pixel x has colour x*0x010203, so a drawn pixel tells which image
     * column it came from. For example, column 129 gives 129*0x010203. The other rows stay black.
     */
    static byte[] png(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            image.setRGB(x, 0, x * 0x010203);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * Two characters per byte, parsed base 16; the byte cast keeps the low eight bits, so "FF"
     * becomes -1.
     */
    static byte[] hex(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    // frames 1 and 2 of record 1 (frames[0] is a gap); nodes: 0 branch (frame ids 0 and 1), 1 sprite of record 1 aliasing 0
    static final String FRAMES = "0002" + "00010001000001010002000100010101";
    static final String NODES = "0002" + "0000" + "00000000" + "0000" + "FFFF" + "0001" + "41" + "05" + "03" + "02" + "04" + "0007"
            + "00010101" + repeat("00000101", 14)
            + "0001" + "00000000" + "0000" + "0000" + "0001";
    static final String ITEMS = "0001" + "0005" + "000141" + "000142" + "0000000A" + "01" + "0064";
    static final String TASKS = "0001" + "0003" + "000141" + "000142" + "0001" + "0002" + "01" + "00" + "7FFF" + "0004" + "01" + "01" + "0203";
    static final String BINDINGS = "0001" + "000100020304" + "05";

    /**
     * OR-ing with 0x100 forces three hex digits, so substring(1) keeps a leading zero: 0x05 gives
     * "105", then "05".
     */
    static String toHex(byte[] data) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            text.append(Integer.toHexString((data[i] & 0xFF) | 0x100).substring(1));
        }
        return text.toString();
    }

    static String repeat(String text, int count) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < count; i++) {
            all.append(text);
        }
        return all.toString();
    }

    @Test
    public void loginSyncRequestsWhatTheStoreLacksThenNothing() throws Exception {
        // Enables the pre-drawn copies used by drawFrameCached below.
        GameCanvas.fastImages = true;
        byte[] large = png(32, 32);
        byte[] small = png(1, 1);
        // The first eight bytes of any PNG are the standard PNG signature, so record 3 carries the
        // signature with no image data.
        byte[] signature = new byte[8];
        System.arraycopy(large, 0, signature, 0, 8);
        // Records 2, 3, 1 and 4, each at revision 1.
        int[] records = {2, 1, 3, 1, 1, 1, 4, 1};
        packet(45, versions(records, 1, 1, 1, 1, 1));
        // With empty stores, every listed record is requested in list order, then one request for
        // each table, 39 to 43.
        assertEquals("38:2 38:3 38:1 38:4 39 40 41 42 43", requests());

        // record 2 and 3 patch their template (record 1): 2 with a whole other image, 3 with its signature only
        packet(38, record(2, 1, small, 1));
        packet(38, record(3, 1, signature, 1));
        // Record 1 arrives after records 2 and 3 that refer to it; the width checks below show
        // they still resolve.
        packet(38, record(1, -1, large, 1));
        packet(38, record(4, 9, small, 1)); // its template (9) is not in the list: its own bytes
        packet(39, hex(FRAMES));
        packet(40, hex(NODES));
        packet(41, hex(ITEMS));
        packet(42, hex(TASKS));
        // One reply is still outstanding after table 42; pending reaches zero only with the
        // bindings.
        assertEquals(1, GameDataManager.pending);
        packet(43, hex(BINDINGS));
        assertEquals(0, GameDataManager.pending);

        // Record 2 shows its own 1-pixel image, while record 3's signature-only bytes resolve to
        // the 32-pixel image of its template.
        assertEquals(1, GameDataManager.getRecordImage(2).image.getWidth());
        assertEquals(32, GameDataManager.getRecordImage(3).image.getWidth());
        assertEquals(32, GameDataManager.getRecordImage(1).image.getWidth());
        assertEquals(1, GameDataManager.getRecordImage(4).image.getWidth());
        // marker, state, records, checksum and the five tables
        assertEquals(9, RecordStore.listRecordStores().length);
        assertEquals("A", GameDataManager.getNodeName(GameDataManager.getNode((short) 1)));
        assertEquals(-1, GameDataManager.findTask(3).timeLimit);
        assertNotNull(GameDataManager.frames[2]);
        // the pre-drawn copy (fast images) skips the gaps of frames[]
        GameDataManager.drawFrameCached(javax.microedition.lcdui.Image.createImage(32, 32).getGraphics(), 1, 0, 1, 1, 1, 0, 0, 2);

        // the next log-in with the same versions finds everything stored
        packet(45, versions(records, 1, 1, 1, 1, 1));
        // With matching versions, nothing is requested, and record 3 still resolves through its
        // template after reloading from the store.
        assertEquals("", requests());
        assertEquals(32, GameDataManager.getRecordImage(3).image.getWidth());

        // a new record revision and new binding flags: only those two
        records[3] = 2;
        // The last argument, the bindings version, goes from 1 to 2.
        packet(45, versions(records, 1, 1, 1, 1, 2));
        assertEquals("38:3 43", requests());
    }

    /**
     * The length is written as a short, so the PNG must stay under 65536 bytes.
     */
    static byte[] image(int id, byte[] png) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeShort(png.length);
        out.write(png);
        return bytes.toByteArray();
    }

    @Test
    public void onDemandNodeImageAndGroupAreRequestedOnceAndUsed() throws Exception {
        // An unknown node comes back with id -1; asking twice checks that only one request goes
        // out.
        assertEquals(-1, GameDataManager.getNode((short) 2000).id);
        assertEquals(-1, GameDataManager.getNode((short) 2000).id);
        GameDataManager.getBufferEntry((short) 5);
        assertEquals(-1, GameDataManager.getTempEntry((short) 6).timestamp);
        // One request for each missing item (node, buffer entry, temp entry), none repeated.
        assertEquals("-97 -80 -98", requests());

        // a label node: id 2000, params, link -2, name "N", tier, extra
        packet(-97, hex("07D0" + "00000000" + "0000" + "FFFE" + "00014E" + "01" + "0002"));
        assertEquals("N", GameDataManager.getNode((short) 2000).name);
        packet(-80, image(5, png(2, 2)));
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(4, 4);
        GameDataManager.drawNodeIcon(screen.getGraphics(), 5, 2, 2, 0);
        int[] pixel = new int[1];
        // Pixel (3,2) holding 0x010203, the colour of image column 1 in row 0, shows the icon was
        // drawn with its top-left corner at (2,2).
        screen.getRGB(pixel, 0, 1, 3, 2, 1, 1);
        assertEquals(0x010203, pixel[0] & 0xFFFFFF);
        packet(-98, image(6, png(3, 1)));
        assertEquals(3, GameDataManager.getTempEntry((short) 6).image.getWidth());

        // a notice (-84 type 0, count 2) of group 9 asks for the group once it is unknown, and waits for it
        World.pendingNotices = null;
        packet(-84, hex("00" + "09" + "00" + "02" + "0000" + "00" + "00000007"));
        assertEquals("-84", requests());
        // The screen centre plus the group frame's offset (1,2).
        int x = GameCanvas.halfWidth + 1;
        int y = GameCanvas.halfHeight + 2;
        screen = javax.microedition.lcdui.Image.createImage(x + 4, y + 4);
        // The group is still unknown here, so the notice stays queued.
        World.drawEffects(screen.getGraphics());
        byte[] groupImage = png(130, 2);
        // %04X pads the PNG length to the four hex digits of a short.
        packet(-84, hex("01" + "09" + String.format("%04X", groupImage.length)
                + toHex(groupImage) + "01" + "8100010100" + "01" + "01" + "000102" + "01" + "00"));
        assertEquals(130, GameDataManager.findGroup((short) 9).image.getWidth());
        // then draws the group's frame 0 (pixel (129,0): frame places past 127 too) at its offset (1,2) from the centre of the screen, twice
        World.drawEffects(screen.getGraphics());
        screen.getRGB(pixel, 0, 1, x, y, 1, 1);
        assertEquals(129 * 0x010203, pixel[0] & 0xFFFFFF);
        // The notice's count of 2 keeps it queued after the first draw and removes it after the
        // second.
        assertEquals(1, World.pendingNotices.size());
        World.drawEffects(screen.getGraphics());
        assertEquals(0, World.pendingNotices.size());

        // an effect (type 4) of the stored group asks for nothing, registers one sprite only, which draws the group
        String effect = "00" + "09" + "04" + "01" + "0001" + "02";
        int sprites = GameCanvas.sprites.size();
        packet(-84, hex(effect));
        packet(-84, hex(effect));
        // Group 9 is now stored, so neither effect packet requests anything.
        assertEquals("", requests());
        // Two identical effect packets add only one sprite.
        assertEquals(sprites + 1, GameCanvas.sprites.size());
        Sprite sprite = (Sprite) GameCanvas.sprites.lastElement();
        sprite.update();
        screen = javax.microedition.lcdui.Image.createImage(x + 4, y + 4);
        sprite.render(screen.getGraphics());
        // Unregistering keeps the sprite out of GameCanvas.sprites for later tests; the pixel was
        // already drawn.
        sprite.unregister();
        screen.getRGB(pixel, 0, 1, x, y, 1, 1);
        assertEquals(129 * 0x010203, pixel[0] & 0xFFFFFF);
    }
}
