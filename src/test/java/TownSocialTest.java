import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Invitations: the Invite quick action sends one; an incoming one (-21) waits in the chat screen, and Accept answers 13. */
public class TownSocialTest {

    private ConnectionTest.Peer peer;

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        Connection.getInstance().close();
        GameMessageHandler.getInstance().fallbackHandler = null;
        GameScreen2.selectedActor = null;
        GameCanvas.activeDialog = null;
        if (peer != null) {
            peer.close();
        }
    }

    @Test
    public void inviteOutAndAcceptIn() throws Exception {
        peer = TownWalkTest.inTown();
        GameScreen2.sendInviteTo(World.findPlayer(2002));
        assertEquals(2002, new DataInputStream(new ByteArrayInputStream(TownWalkTest.readAny(peer, -21))).readInt());

        TownInventoryTest.handle(-21, new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 3, 'M', 'a', 'i', 0, 2, 'G', 'o'});
        ChatScreen chat = ChatScreen.getInstance();
        MessageBox box = chat.pendingBox;
        assertEquals("Go", box.text);
        assertNull(GameCanvas.activeDialog); // not over the town: it waits for the chat screen
        chat.openFrom(GameScreen2.getInstance());
        assertSame(box, GameCanvas.activeDialog);
        box.leftCommand.perform();
        DataInputStream answer = new DataInputStream(new ByteArrayInputStream(TownWalkTest.readAny(peer, 13)));
        assertEquals(2002, answer.readInt());
        assertTrue(answer.readBoolean());
        assertNull(GameCanvas.activeDialog);
    }
}
