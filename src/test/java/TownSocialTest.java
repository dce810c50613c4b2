import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Invitations: the Invite quick action sends one (interaction 100); an incoming one (-21) waits in the chat screen, and Accept answers 13. */
public class TownSocialTest extends TownBase {


    @Test
    public void inviteOutAndAcceptIn() throws Exception {
        inTown();
        GameScreen2.selectedActor = World.findPlayer(2002);
        new QuickAction(GameScreen2.getInstance(), 1).execute();
        DataInputStream invite = next(9);
        assertEquals(2002, invite.readInt());
        assertEquals(100, invite.readShort());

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

    /** 9 {kind, from, to, code, value}: a gift (kind 0) is worn by the receiver once handed over; code 102 links the two. */
    @Test
    public void giftAndLink() throws Exception {
        inTown();
        BranchNode hat = new BranchNode();
        hat.code = 60;
        SpriteNode cap = new SpriteNode(); // a variant of the hat (a sprite node)
        cap.code = 60;
        cap.name = "Cap";
        GameDataManager.nodes = new ItemSprite[] {null, null, null, null, null, hat, null, null, cap};
        Player mai = World.findPlayer(2002);
        mai.addItem(new Item((short) 5));
        handle(9, new byte[] {0, 0, 0, 0x03, (byte) 0xe9, 0, 0, 0x07, (byte) 0xd2, 0, 8, 0, 0});
        assertEquals(8, mai.actionState);
        for (int i = 0; i < 100; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(0, mai.actionState);
        assertEquals(8, ((Item) mai.items.elementAt(0)).templateId); // the cap takes the hat's slot

        handle(9, new byte[] {1, 0, 0, 0x07, (byte) 0xd2, 0, 0, 0x03, (byte) 0xe9, 0, 102, 0, 7});
        assertEquals(12, DucHuy.player.actionState);
        assertEquals(7, mai.pairValue);
    }

    /** 101 from Mai to Lan: Mai walks up beside Lan; once there both are free again, and Mai's next move (8) is shown. */
    @Test
    public void approachEndsOnArrival() throws Exception {
        inTown();
        Player mai = World.findPlayer(2002);
        handle(9, new byte[] {1, 0, 0, 0x07, (byte) 0xd2, 0, 0, 0x03, (byte) 0xe9, 0, 101, 0, 0});
        assertEquals(11, DucHuy.player.actionState);
        for (int i = 0; i < 100; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(0, DucHuy.player.actionState);
        handle(8, new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 80, 0, (byte) 150, 0, 0, 0});
        for (int i = 0; i < 100; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(80, mai.x);
    }

    /** Packet 50 for a hall (level 13): the players ids (the host is -100), a marker after them, then the seats. */
    static void enterHall(int[] ids, byte[] seats) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {13, 0, 0, 120, 0, (byte) 160, (byte) ids.length});
        for (int id : ids) {
            out.writeInt(id);
            out.writeUTF("P" + id);
            out.write(new byte[] {0, 0, 100, 0, 100, 0});
        }
        out.write(new byte[4 * ids.length]); // statuses, pet wear, icons
        out.write(new byte[] {1, 0, 0, 0, 0, 0, 0, 7, 0, 48, 0, 48}); // a marker after the actors (no second icon)
        out.write(seats);
        out.write(new byte[] {0, 0}); // no extra data
        out.write(new byte[2 * ids.length]); // second icons
        handle(50, bytes.toByteArray());
        GameDataManager.nodes = new ItemSprite[303]; // the costumes' item kinds
        GameDataManager.nodes[300] = GameDataManager.nodes[302] = new ItemSprite();
    }

    /** Runs the frames of a ceremony; Mai (2002) leaves once it reaches the given phase. */
    static void runCeremony(int leaveAt) throws Exception {
        java.lang.reflect.Field phase = GameScreen2.class.getDeclaredField("phase");
        phase.setAccessible(true);
        for (int i = 0; i < 3000 && GameScreen2.ceremonyRunning; i++) {
            GameCanvas.canvas.update();
            if (phase.getByte(GameScreen2.getInstance()) == leaveAt && World.findPlayer(2002) != null) {
                World.removePlayer(World.findPlayer(2002));
            }
        }
    }

    /** 18 starts the ceremony on a level with the host (-100) and seats: guests sit at the first seat by order, two to a seat; the phases run to 101 and 102, also when the partner leaves during the speeches. */
    @Test
    public void ceremony() throws Exception {
        inTown();
        enterHall(new int[] {2002, -100, 4004, 3003}, new byte[] {2, 0, 2, 0, 96, 0, 48, 0, 0, 1, 0, 48, 0, 48, 0}); // order 2, then 1
        handle(18, new byte[] {0, 0, 0x03, (byte) 0xe9, 0, 0, 0x07, (byte) 0xd2});
        Player bo = World.findPlayer(3003);
        Player cy = World.findPlayer(4004);
        assertEquals(60, bo.x);
        assertEquals(60, bo.y);
        assertEquals(60, cy.x);
        assertEquals(60 + World.tileSize - 5, cy.y);
        runCeremony(4); // Mai leaves during the speeches: they go on
        DataInputStream vow = next(9);
        assertEquals(2002, vow.readInt());
        assertEquals(101, vow.readShort());
        vow = next(9);
        assertEquals(2002, vow.readInt());
        assertEquals(102, vow.readShort());
    }

    /** A partner not on the level: no ceremony; more guests than seats: the rest stand; a partner gone on the walk-in: it ends. */
    @Test
    public void ceremonyWithAPartnerAwayOrMoreGuestsThanSeats() throws Exception {
        inTown();
        enterHall(new int[] {2002, -100, 4004, 3003, 5005}, new byte[] {1, 0, 1, 0, 48, 0, 48, 0}); // one seat
        handle(18, new byte[] {0, 0, 0x03, (byte) 0xe9, 0, 0, 0x27, 0x0f}); // 9999 is not here
        GameCanvas.canvas.update();
        assertFalse(GameScreen2.ceremonyRunning);
        handle(18, new byte[] {0, 0, 0x03, (byte) 0xe9, 0, 0, 0x07, (byte) 0xd2});
        assertTrue(GameScreen2.ceremonyRunning);
        assertSame(DucHuy.player, World.findPlayer(1001));
        runCeremony(3);
        assertFalse(GameScreen2.ceremonyRunning);
    }

    /** -6 mail: unread while away from the chat, a line in the sender's tab, read once the chat opens; -23 opens the contact list. */
    @Test
    public void mailAndContacts() throws Exception {
        inTown();
        Hud.messageCount = 0;
        handle(-6, new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 3, 'M', 'a', 'i', 0, 2, 'H', 'i'});
        assertEquals(1, Hud.messageCount);
        ChatScreen chat = ChatScreen.getInstance();
        for (int i = 0; i < chat.panels.size(); i++) {
            if ("Mai".equals(chat.getPanel(i).name)) {
                assertTrue(((String) chat.getPanel(i).lines.lastElement()).endsWith("Hi"));
            }
        }
        chat.openFrom(GameScreen2.getInstance());
        assertEquals(0, Hud.messageCount);
        chat.close();

        handle(-23, new byte[] {0, 2, 'B', 'o', 0, 0, 0, 0, 0, 1, 'X'});
        assertSame(ContactList.getInstance(), GameCanvas.currentScreen);
        assertEquals("X", ((Contact) ContactList.getInstance().contacts.elementAt(0)).message);
    }
}
