import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * The home the editor tests enter (99, -73, 98 through GameMessageHandler, against a loopback peer). It is 8x6:
 * row 0 wall (tile 3), rows 1-4 floor (tiles 0, 1), row 5 floor with the entrance tile 5 at columns 3-4; tiles 0-2
 * are floor (threshold 3). Furniture 3 (floor kind, footprint cell (1,0)) stands at (0,0) (unplaced) and at (5,2);
 * furniture 7 is a wall kind. Player 2002 "Mai" is in the home.
 */
final class EditorHome {
    static short revision = (short) System.nanoTime();
    ConnectionTest.Peer peer;
    EditorScreen editor;
    /** The request 95 that placed the unplaced item while entering. */
    String placed;
    private int savedState;

    static TaskDef task(int id, int kind, int footprintType, int[] cells) {
        TaskDef t = new TaskDef();
        t.id = (short) id;
        t.name = "c\uE000n" + id; // category "c"
        t.kind = (byte) kind;
        t.footprintType = (byte) footprintType;
        t.cells = new Vector();
        for (int i = 0; i < cells.length; i += 2) {
            t.cells.addElement(new Location(cells[i], cells[i + 1], 0));
        }
        return t;
    }

    static void handle(int type, byte[] payload) {
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) type, payload));
    }

    /** The 24x144 tile sheet (6 tiles, scaled) as PNG bytes. */
    static byte[] sheet() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24 * Layout.scale, 144 * Layout.scale,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Logs in as 1001 and enters its home: 99 asks for the tile sheet (-73), then -73 and 98 arrive; 98 sends 95 and 8. */
    void enterHome() throws Exception {
        peer = ConnectionTest.Peer.connected();
        DucHuy.player = new Player();
        DucHuy.player.id = 1001;
        savedState = DucHuy.state;
        DucHuy.state = 9; // in a level: entering sends the start position (8)
        GameDataManager.tasks = new Vector();
        GameDataManager.tasks.addElement(task(3, 1, 0, new int[] {1, 0}));
        GameDataManager.tasks.addElement(task(7, 2, 2, new int[] {0, 1}));
        EditorScreen.instance = null;
        editor = EditorScreen.getInstance();
        revision++;
        handle(99, DialogPacketsTest.packet(99, new Object[] {b(0), b(1), s(revision), s(0)}).getDataIn().readAllBytes());
        assertEquals(0, peer.read(-73).available());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(revision);
        out.writeShort(3);
        out.write(sheet());
        handle(-73, bytes.toByteArray());
        bytes.reset();
        out.writeByte(1);
        out.writeInt(1001);
        out.writeByte(8);
        out.writeShort(48);
        for (int i = 0; i < 48; i++) {
            out.writeShort(i < 8 ? 3 : i == 43 || i == 44 ? 5 : (i / 8 + i) % 2);
        }
        out.writeShort(2);
        out.writeShort(3); out.writeByte(0); out.writeByte(0); out.writeByte(0);
        out.writeShort(3); out.writeByte(5); out.writeByte(2); out.writeByte(0);
        out.writeShort(1);
        out.writeInt(2002); out.writeUTF("Mai"); out.writeShort(100); out.writeShort(100);
        handle(98, bytes.toByteArray());
        placed = request(95);
        request(8);
    }

    static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    static Short s(int v) {
        return Short.valueOf((short) v);
    }

    String request(int type) throws Exception {
        return Arrays.toString(peer.read(type).readAllBytes());
    }

    /** Moves the cursor by a tap on tile (x,y), as the editor's updateKeys reads the pointer. */
    void tap(int x, int y) {
        GameCanvas.pointerPressed = true;
        GameCanvas.pointerX = x * World.tileSize * Layout.scale - Camera.getInstance().x + 1;
        GameCanvas.pointerY = y * World.tileSize * Layout.scale - Camera.getInstance().y + 1;
        editor.updateKeys();
    }

    Binding itemAt(int x, int y) {
        for (int i = 0; i < World.objects.size(); i++) {
            Object o = World.objects.elementAt(i);
            if (o instanceof Binding && ((Binding) o).x / 24 == x && ((Binding) o).y / 24 == y) {
                return (Binding) o;
            }
        }
        return null;
    }


    void close() throws Exception {
        Connection.getInstance().close();
        GameCanvas.activeDialog = null;
        GameCanvas.currentScreen = null;
        DucHuy.state = savedState;
        EditorScreen.levelActive = false;
        EditorScreen.editing = false;
        peer.close();
    }
}
