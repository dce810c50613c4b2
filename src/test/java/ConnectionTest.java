import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Connection, requests, log-in and reset, against a loopback peer that plays the game server. */
public class ConnectionTest {

    /** The server side of one connection: reads the client's frames, writes frames to it. */
    static final class Peer {
        final ServerSocket listener;
        Socket socket;
        DataInputStream in;
        DataOutputStream out;

        Peer() throws IOException {
            listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            listener.setSoTimeout(5000);
            Connection.serverAddress = "127.0.0.1:" + listener.getLocalPort();
        }

        /** A peer the connection has opened to. */
        static Peer connected() throws IOException {
            Peer peer = new Peer();
            Connection.getInstance().open();
            peer.accept();
            return peer;
        }

        void accept() throws IOException {
            socket = listener.accept();
            socket.setSoTimeout(5000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        /** The next frame the client sent: its type, then the payload. */
        DataInputStream read(int type) throws IOException {
            assertEquals(type, in.readByte());
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            return new DataInputStream(new java.io.ByteArrayInputStream(payload));
        }

        void write(int type, byte[] payload) throws IOException {
            out.writeByte(type);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }

        void close() throws IOException {
            if (socket != null) {
                socket.close();
            }
            listener.close();
        }
    }

    /** Records the packets GameMessageHandler leaves to its sub-handler, and the thread they arrive on. */
    static final class Recorder implements MessageListener {
        final List<String> packets = new ArrayList<String>();
        final List<Thread> threads = new ArrayList<Thread>();

        public void onMessage(String text) {
        }

        public void onEvent(StreamBuffer stream) {
            try {
                byte[] rest = new byte[stream.getDataIn().available()];
                stream.getDataIn().readFully(rest);
                StringBuilder hex = new StringBuilder();
                for (byte b : rest) {
                    hex.append(Integer.toHexString(0x100 | (b & 0xff)).substring(1));
                }
                packets.add(stream.type + ":" + hex);
                threads.add(Thread.currentThread());
            } catch (IOException e) {
                packets.add("unreadable");
            }
        }
    }

    private Peer peer;

    @BeforeClass
    public static void device() {
        TestDevice.canvas();
    }

    /** The device, the MIDlet, a canvas and skin made where missing, then the connection opened anew to a new peer. */
    static Peer midletConnected() throws Exception {
        TestDevice.setUp();
        if (DucHuy.instance == null) {
            new DucHuy();
        }
        TestDevice.canvas();
        Connection.getInstance().close();
        return Peer.connected();
    }

    @After
    public void tearDown() throws Exception {
        Connection.getInstance().alive = false;
        Connection.getInstance().close();
        joinWorker();
        GameMessageHandler.getInstance().fallbackHandler = null;
        GameCanvas.activeDialog = null;
        if (peer != null) {
            peer.close();
        }
    }

    /** The -4 log-in answer of stubs/server/login.script: player 1001 "Lan", power 12, luck 4, balance 5000. */
    static byte[] loginAnswer() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1001);
        out.writeByte(1);
        out.writeShort(5);
        out.writeByte(3);
        out.writeByte(7);
        out.writeByte(12);
        out.writeInt(250);
        out.writeByte(9);
        out.writeByte(8);
        out.writeByte(11);
        out.writeByte(6);
        out.writeByte(4);
        out.writeInt(1500);
        out.writeByte(0);
        out.writeByte(100);
        out.writeUTF("Straw hat");
        out.writeShort(0);
        out.writeByte(1);
        out.writeUTF("Quests");
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(2);
        out.writeUTF("Daily");
        out.writeShort(3);
        out.writeBoolean(true);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(7);
        out.writeShort(0);
        out.writeBoolean(false);
        out.writeByte(0);
        out.writeInt(5000);
        out.writeInt(40);
        out.writeByte(0);
        out.writeUTF("Lan");
        return bytes.toByteArray();
    }

    static byte[] utf(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(text);
        return bytes.toByteArray();
    }

    /** Runs the game thread's packet step until the condition holds (at most 5 s). */
    static void dispatchUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Connection.dispatch();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Log-in: request 44 goes out framed; the -4 and -17 answers make the player, its stats and the saved user data. */
    @Test
    public void logInMakesThePlayer() throws Exception {
        DucHuy.state = 0; // not on the world map yet
        peer = Peer.connected();
        assertTrue(Connection.getInstance().connected);
        GameService.getInstance().sendLogin("Lan", "secret");
        DataInputStream login = peer.read(44);
        assertEquals("Lan", login.readUTF());
        assertEquals("secret", login.readUTF());
        assertEquals(0, login.available());

        peer.write(-4, loginAnswer());
        peer.write(-17, new byte[] {3, 0, 3, 'L', 'a', 'n'});
        dispatchUntil(() -> "Lan".equals(DucHuy.saveName));
        assertEquals("Lan", DucHuy.player.name);
        assertEquals(1001, DucHuy.player.id);
        assertEquals(7, DucHuy.stats.level);
        assertEquals(12, DucHuy.stats.power);
        assertEquals(4, DucHuy.stats.luck);
        assertEquals(3, DucHuy.saveVersion);
        assertSame(PacketHandler.instance, GameMessageHandler.getInstance().fallbackHandler);
        // after the log-in the client asks for the world (request 0 {byte 8})
        assertEquals(8, peer.read(0).readByte());
    }

    /** A frame split across reads, and a frame with an empty payload, arrive whole and in order on the game thread. */
    @Test
    public void framesSplitAndEmptyArriveWhole() throws Exception {
        peer = Peer.connected();
        Recorder recorder = new Recorder();
        GameMessageHandler.getInstance().fallbackHandler = recorder;

        peer.write(77, new byte[0]);
        byte[] split = {78, 0, 0, 0, 3, 1, 2, 3};
        int[] cuts = {0, 1, 3, 6, 8};
        for (int i = 0; i + 1 < cuts.length; i++) {
            peer.out.write(split, cuts[i], cuts[i + 1] - cuts[i]);
            peer.out.flush();
            Thread.sleep(50);
        }
        dispatchUntil(() -> recorder.packets.size() == 2);
        assertEquals("77:", recorder.packets.get(0));
        assertEquals("78:010203", recorder.packets.get(1));
        assertSame(Thread.currentThread(), recorder.threads.get(1));
    }

    /** The server goes away: the reset alert shows and the connection is closed; its OK connects again and logs in again. */
    @Test
    public void lostServerResetsAndReconnects() throws Exception {
        new FormDialog(Texts.loginTitle, false).show(); // the start screen, as DucHuy.startApp shows it
        peer = Peer.connected();
        GameService.getInstance().sendLogin("Lan", "secret");
        peer.read(44);
        GameMessageHandler.getInstance().fallbackHandler = new Recorder();
        peer.close();

        dispatchUntil(() -> GameCanvas.activeDialog != null);
        assertFalse(Connection.getInstance().connected);
        MessageBox alert = (MessageBox) GameCanvas.activeDialog;
        assertEquals(Texts.resetText, alert.text);
        assertNull(GameMessageHandler.getInstance().fallbackHandler);

        peer = new Peer();
        alert.leftCommand.perform();
        peer.accept();
        assertTrue(Connection.getInstance().connected);
        DataInputStream login = peer.read(44);
        assertEquals("Lan", login.readUTF());
        assertEquals("secret", login.readUTF());
    }

    /** Before log-in the core handler reads -5 (server text) itself; -52 and -12 fill the lobby; -1 resets. */
    @Test
    public void sessionPackets() throws Exception {
        GameMessageHandler handler = GameMessageHandler.getInstance();
        handler.handleMessage(new StreamBuffer((byte) -5, utf("Wrong password")));
        assertEquals("Wrong password", ((MessageBox) GameCanvas.activeDialog).text);

        handler.handleMessage(new StreamBuffer((byte) -52, new byte[] {0, 2, 'N', 'o', 0, 0, 0, 0}));
        assertEquals("No", Dialog.getInstance().nickname);
        handler.handleMessage(new StreamBuffer((byte) -12, new byte[] {0, 1, 'a', 0, 1, 'b'}));
        assertEquals("b", Dialog.getInstance().accountValue);

        peer = Peer.connected();
        handler.handleMessage(new StreamBuffer((byte) -1, new byte[] {0}));
        assertFalse(Connection.getInstance().connected);
        assertEquals(-1, peer.in.read());
    }

    /** Leaving the match (a level other than 21 entered) hands the packets back to the town's sub-handler. */
    @Test
    public void leavingTheMatchRestoresTheTownHandler() throws Exception {
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        if (DucHuy.player == null) {
            DucHuy.player = new Player();
        }
        MatchHandler.reset();
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 50,
                new byte[] {13, 0, 0, 120, 0, (byte) 160, 0, 0, 0, 0, 0}));
        assertEquals(13, World.levelId);
        assertSame(PacketHandler.instance, GameMessageHandler.getInstance().fallbackHandler);
    }

    /**
     * A lost server, in the town: resetGame's worker (LoadingThread) connects again, logs in and asks for the town;
     * the alert's OK as well logs in no second time; with the town back it asks for map 0 and opens the map screen.
     */
    @Test
    public void resetWorkerComesBack() throws Exception {
        GameScreen2.getInstance().show();
        DucHuy.player = new Player();
        Peer lost = Peer.connected();
        GameService.getInstance().sendLogin("Lan", "secret");
        lost.read(44);
        World.levelId = 13;
        LoadingThread.enabled = true;
        LoadingThread.running = false;
        peer = new Peer(); // the server back
        lost.close();
        dispatchUntil(() -> GameCanvas.activeDialog != null);
        peer.accept();
        assertEquals("Lan", peer.read(44).readUTF());
        DataInputStream join = peer.read(37);
        assertEquals(13, join.readInt());
        assertEquals(-1, join.readInt());
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        peer.write(50, new byte[] {13, 0, 0, 120, 0, (byte) 160, 0, 0, 0, 0, 0});
        dispatchUntil(() -> World.levelId == 13);
        for (int type; (type = peer.in.readByte()) != 37; peer.in.skipBytes(peer.in.readInt())) {
            assertTrue(type != 44); // no second log-in; the town's own moves go out
        }
        peer.in.readInt();
        assertEquals(0, peer.in.readInt());
        assertEquals(0, peer.in.readInt());
        peer.write(50, new byte[] {0, 0, 0, 120, 0, (byte) 160, 0, 0, 0, 0, 0});
        dispatchUntil(() -> GameCanvas.currentScreen == MapScreen.getInstance());
    }

    /** Waits for a running reconnect worker (LoadingThread) to end. */
    static void joinWorker() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals("LoadingThread")) {
                    thread.interrupt(); // out of its sleep, to its next check
                    thread.join(6000);
                    assertFalse(thread.isAlive());
                }
            }
        }
    }
}
