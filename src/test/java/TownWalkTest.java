import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The town: packet 50 enters it, own moves go out, another player's moves (8) and departure (16) are shown. */
public class TownWalkTest {

    private ConnectionTest.Peer peer;

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        Connection.getInstance().close();
        GameMessageHandler.getInstance().fallbackHandler = null;
        GameCanvas.activeDialog = null;
        if (peer != null) {
            peer.close();
        }
    }

    /** Packet 50 for the town (level 13) at (120,160) with player 2002 "Mai" at (60,150). */
    static byte[] enterTown() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(13);
        out.writeByte(0);
        out.writeShort(120);
        out.writeShort(160);
        out.writeByte(1); // one actor: id, name, no items, x, y, badge
        out.writeInt(2002);
        out.writeUTF("Mai");
        out.writeByte(0);
        out.writeShort(60);
        out.writeShort(150);
        out.writeByte(0);
        out.writeByte(0); // status
        out.writeByte(100); // pet wear
        out.writeShort(0); // effect icon
        out.writeByte(0); // no map effects
        out.writeByte(0); // no decorations
        out.writeShort(0); // no extra data
        out.writeShort(0); // in the world (state 9): each actor's second icon
        return bytes.toByteArray();
    }

    /** The town's player 1001 and its sub-handler, connected to a loopback peer; the entering move is read. */
    static ConnectionTest.Peer inTown() throws Exception {
        ConnectionTest.Peer peer = new ConnectionTest.Peer();
        Connection.getInstance().open();
        peer.accept();
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        DucHuy.player = new Player();
        DucHuy.player.id = 1001;
        DucHuy.player.setName("Lan");
        DucHuy.state = 9;
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 50, enterTown()));
        return peer;
    }

    @Test
    public void enterWalkAndLeave() throws Exception {
        peer = inTown();
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);
        assertEquals(13, World.levelId);
        Player other = World.findPlayer(2002);
        assertEquals("Mai", other.name);
        // entering sends the own position once (y + 1: the code's nudge)
        DataInputStream move = peer.read(8);
        assertEquals(120, move.readShort());
        assertEquals(161, move.readShort());

        // another player's move: queued as a waypoint, walked by the scene
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 8,
                new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 80, 0, (byte) 150, 0, 0, 0}));
        for (int i = 0; i < 20; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(80, other.x);
        assertEquals(150, other.y);

        // its departure takes it off the map
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 16, new byte[] {0, 0, 0x07, (byte) 0xd2}));
        GameCanvas.scene.update();
        assertNull(World.findPlayer(2002));
        assertTrue(World.objects.contains(DucHuy.player));
    }

    /** -99 enters a sub-level: a fresh scene (sub-level n is scene n + 1) with its own actors; the own position goes out. */
    @Test
    public void subLevelIsAFreshScene() throws Exception {
        peer = inTown();
        peer.read(8);
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) -99, new byte[] {4, 1, 0, 0, 0x0b, (byte) 0xbb,
                0, 2, 'B', 'o', 0, 0, 30, 0, 40, 0, 100, 0, 0, 0, 0, 0}));
        assertEquals(5, GameCanvas.scene.sceneId);
        assertEquals("Bo", World.findPlayer(3003).name);
        assertNull(World.findPlayer(2002));
        readAny(peer, 8);
    }

    /** Own moves go out only in the states 9 and 11 (in the world): not on the world map (8). */
    @Test
    public void ownMovesOnlyInTheWorld() throws Exception {
        peer = inTown();
        peer.read(8);
        DucHuy.state = 8;
        GameScreen2.moveTo(130, 170, 0, 0);
        DucHuy.state = 11;
        GameScreen2.moveTo(140, 170, 0, 0);
        assertEquals(140, new DataInputStream(new java.io.ByteArrayInputStream(readAny(peer, 8))).readShort());
    }

    /** The next frame of the given type, skipping others (the stance request). */
    static byte[] readAny(ConnectionTest.Peer peer, int type) throws IOException {
        while (true) {
            byte got = peer.in.readByte();
            byte[] payload = new byte[peer.in.readInt()];
            peer.in.readFully(payload);
            if (got == type) {
                return payload;
            }
        }
    }
}
