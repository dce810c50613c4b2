import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** Invitations: the Invite quick action sends one; an incoming one (-21) waits in the chat screen, and Accept answers 13. */
public class TownSocialTest extends TownBase {


    @Test
    public void inviteOutAndAcceptIn() throws Exception {
        inTown();
        GameScreen2.sendInviteTo(World.findPlayer(2002));
        assertEquals(2002, next(-21).readInt());

        handle(-21, new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 3, 'M', 'a', 'i', 0, 2, 'G', 'o'});
        ChatScreen chat = ChatScreen.getInstance();
        MessageBox box = chat.pendingBox;
        assertEquals("Go", box.text);
        assertNull(GameCanvas.activeDialog); // not over the town: it waits for the chat screen
        chat.openFrom(GameScreen2.getInstance());
        assertSame(box, GameCanvas.activeDialog);
        box.leftCommand.perform();
        DataInputStream answer = next(13);
        assertEquals(2002, answer.readInt());
        assertTrue(answer.readBoolean());
        assertNull(GameCanvas.activeDialog);
    }
}
