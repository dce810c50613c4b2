import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;

/** Shared set-up of the Match*Test classes: player 1001 on a loopback peer enters level 21 and a match starts. */
public abstract class MatchBase {
    static final int ME = 1001;
    static final int FOE = 2002;

    ConnectionTest.Peer peer;
    MatchGameScreen screen;

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.close();
        }
        Connection.getInstance().close();
        GameMessageHandler.getInstance().fallbackHandler = null;
        GameCanvas.activeDialog = null;
        GameCanvas.currentScreen = null;
        if (peer != null) {
            peer.close();
        }
    }

    /** Connected as 1001 in the town, the server puts the player into level 21 and starts a match on `board`. */
    void start(int turn, byte[] board) throws Exception {
        peer = ConnectionTest.Peer.connected();
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        DucHuy.player = new Player();
        DucHuy.player.id = ME;
        DataOutputStream out = out();
        out.writeByte(21);
        out.writeByte(0);
        out.writeShort(120);
        out.writeShort(160);
        out.write(new byte[] {0, 0, 0, 0, 0, 0});
        handle(50, out);
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(next(-108))); // level 21: play mode 0
        out = out();
        out.writeInt(turn);
        out.writeShort(30);
        out.writeByte(2);
        player(out, ME, 100, 50);
        player(out, FOE, 100, 50);
        out.write(board);
        handle(111, out);
        screen = MatchGameScreen.getInstance();
        frames(60); // the tiles fall in
    }

    static void player(DataOutputStream out, int id, int hp, int mp) throws IOException {
        out.writeInt(id);
        out.writeInt(hp);
        out.writeInt(hp);
        out.writeInt(mp);
        out.writeInt(mp);
        out.writeInt(0);
    }

    /** A board without runs and without moves (types (2*row+col)%4), with `changes` = index, type pairs. */
    static byte[] board(int[] changes) {
        byte[] board = new byte[64];
        for (int i = 0; i < 64; i++) {
            board[i] = (byte) ((2 * (i / 8) + i % 8) % 4);
        }
        for (int i = 0; i < changes.length; i += 2) {
            board[changes[i]] = (byte) changes[i + 1];
        }
        return board;
    }

    static ByteArrayOutputStream bytes;

    static DataOutputStream out() {
        bytes = new ByteArrayOutputStream();
        return new DataOutputStream(bytes);
    }

    static void handle(int type, DataOutputStream out) {
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) type, bytes.toByteArray()));
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            GameCanvas.canvas.update();
        }
    }

    /** Presses and lets go of a key (a Canvas key code), then runs a frame. */
    static void key(int keyCode) {
        GameCanvas.canvas.keyPressed(keyCode);
        GameCanvas.canvas.keyReleased(keyCode);
        frames(1);
    }

    /** Moves the cursor to the top-left cell by keys. */
    static void cursorHome() {
        for (int i = 0; i < 7; i++) {
            key(Canvas.KEY_NUM2);
            key(Canvas.KEY_NUM4);
        }
    }

    /** The server's matches packet (113): `attacker`'s run `cleared`, new tiles {index, type ...} and one
     *  player's change {id, hpChange, mpChange, hits, shield}. */
    static void matches(int attacker, int[] cleared, int[] added, int[] change) throws IOException {
        DataOutputStream out = out();
        out.writeInt(attacker);
        out.writeByte(0);
        out.writeByte(cleared.length);
        for (int i = 0; i < cleared.length; i++) {
            out.writeByte(cleared[i]);
        }
        out.writeByte(added.length / 2);
        for (int i = 0; i < added.length; i++) {
            out.writeByte(added[i]);
        }
        out.writeByte(1); // multiplier
        out.writeByte(0); // no messages
        out.writeByte(1);
        out.writeInt(change[0]);
        out.writeInt(change[1]);
        out.writeInt(change[2]);
        out.writeByte(change[3]);
        out.writeInt(change[4]);
        handle(113, out);
    }

    /** Touches a cell and drags the pointer by (dx, dy) cells; then the swap animation runs. */
    void drag(int cell, int dx, int dy) throws Exception {
        int size = field("cellSize");
        int x = field("originX") + cell % 8 * size + size / 2;
        int y = field("originY") + cell / 8 * size + size / 2;
        GameCanvas.canvas.pointerPressed(x, y);
        frames(1);
        GameCanvas.canvas.pointerDragged(x + dx * size, y + dy * size);
        frames(20);
    }

    int field(String name) throws Exception {
        java.lang.reflect.Field field = MatchGameScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(screen);
    }

    /** The tile types of the board, by index (row * 8 + col). */
    int[] types() throws Exception {
        java.lang.reflect.Field field = MatchGameScreen.class.getDeclaredField("tiles");
        field.setAccessible(true);
        Tile[][] tiles = (Tile[][]) field.get(screen);
        int[] types = new int[64];
        for (int i = 0; i < 64; i++) {
            types[i] = tiles[i / 8][i % 8].type;
        }
        return types;
    }

    /** The payload of the next request, which must be of the given type (the position 8 and stance 7 that
     *  entering a level sends are passed over). */
    byte[] next(int type) throws IOException {
        byte got;
        byte[] payload;
        do {
            got = peer.in.readByte();
            payload = new byte[peer.in.readInt()];
            peer.in.readFully(payload);
        } while ((got == 8 || got == 7) && type != got);
        assertEquals(type, got);
        return payload;
    }
}
