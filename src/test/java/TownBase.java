import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;

/** Shared set-up of the Town*Test classes: the town entered over a loopback peer, and what each test leaves reset. */
public abstract class TownBase {

    ConnectionTest.Peer peer;

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        Connection.getInstance().close();
        GameMessageHandler.getInstance().fallbackHandler = null;
        GameCanvas.activeDialog = null;
        GameDataManager.nodes = null;
        GameDataManager.items = null;
        GameScreen2.menuIndex = -1;
        GameScreen2.selectedActor = null;
        GameScreen2.awaitingReply = false;
        GameScreen2.ceremonyRunning = false;
        GameScreen2.getInstance().ready = false;
        if (peer != null) {
            peer.close();
        }
    }

    /** The town's player 1001 and its sub-handler, connected to a loopback peer (packet 50 of TownWalkTest.enterTown). */
    void inTown() throws Exception {
        peer = ConnectionTest.Peer.connected();
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        DucHuy.player = new Player();
        DucHuy.player.id = 1001;
        DucHuy.player.setName("Lan");
        DucHuy.state = 9;
        handle(50, TownWalkTest.enterTown());
    }

    /** The town's main menu (no farm here), its Character entry: the character menu's popup. */
    static PopupMenu characterMenu() {
        GameScreen2.getInstance().onCommand(0);
        PopupMenu.getInstance().choose(PopupMenu.getInstance().items.size() - 2);
        return PopupMenu.getInstance();
    }

    static void handle(int type, byte[] payload) {
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) type, payload));
    }

    /** The payload of the next frame of the given type, skipping others (moves, stance). */
    DataInputStream next(int type) throws IOException {
        while (true) {
            byte got = peer.in.readByte();
            byte[] payload = new byte[peer.in.readInt()];
            peer.in.readFully(payload);
            if (got == type) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
        }
    }
}
