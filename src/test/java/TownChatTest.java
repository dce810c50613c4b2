import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;

import org.junit.Test;

/** Chat in the town: an incoming line (6) is a bubble and a log line; sendChat routes public, private and quoted lines. */
public class TownChatTest extends TownBase {


    @Test
    public void incomingLineIsABubbleAndALogLine() throws Exception {
        inTown();
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 6,
                new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 5, 'H', 'e', 'l', 'l', 'o'}));
        Player mai = World.findPlayer(2002);
        assertEquals("Hello", mai.speech.lines[0]);
        ChatPanel log = ChatScreen.getInstance().log;
        String last = String.valueOf(log.lines.lastElement());
        assertTrue(last, last.startsWith("Mai") && last.endsWith("Hello"));
    }

    /** A public line goes out as 6; a line with the private marker, or starting with the quote prefix, as 5 to the selected player. */
    @Test
    public void chatRouting() throws Exception {
        inTown();
        Method decode = GameScreen2.class.getDeclaredMethod("decode", int.class, int.class);
        decode.setAccessible(true);
        String marker = (String) decode.invoke(null, 23269, -4189);
        String quote = (String) decode.invoke(null, 23267, -10861);
        GameScreen2 town = GameScreen2.getInstance();
        Player mai = World.findPlayer(2002);

        town.sendChat("  ");
        town.sendChat("hi all");
        assertEquals("hi all", line(6).readUTF());

        town.sendChat("psst" + marker); // no player selected: nothing goes out
        GameScreen2.selectedActor = mai;
        town.sendChat("psst" + marker);
        DataInputStream privately = line(5);
        assertEquals(2002, privately.readInt());
        assertEquals("psst" + marker, privately.readUTF());

        mai.say(100, "Hello", (byte) 0);
        town.sendChat(quote + "yes");
        privately = line(5);
        assertEquals(2002, privately.readInt());
        String quoted = privately.readUTF();
        assertTrue(quoted, quoted.startsWith(quote + "yes") && quoted.indexOf(" Hello") > 0);
    }

    /** The quick action Message opens Mai's tab; a line typed there goes to her (5) and shows in the tab; Left goes back to the log. */
    @Test
    public void privateLineInAConversationTab() throws Exception {
        inTown();
        GameScreen2.selectedActor = World.findPlayer(2002);
        new QuickAction(GameScreen2.getInstance(), 3).execute();
        ChatScreen chat = ChatScreen.getInstance();
        GameCanvas.input.selectedItem.text = "psst";
        new ChatSendAction(true).execute();
        DataInputStream privately = line(5);
        assertEquals(2002, privately.readInt());
        assertEquals("psst", privately.readUTF());
        assertTrue(String.valueOf(chat.getPanel(chat.selectedIndex).lines.lastElement()).endsWith("psst"));
        chat.keyPressed(4);
        assertSame(chat.log, chat.getPanel(chat.selectedIndex));
        chat.close();
        GameScreen2.selectedActor = null; // the quick actions stay on the HUD after a new level: Message then opens nothing
        new QuickAction(GameScreen2.getInstance(), 3).execute();
    }

    /** The next chat frame (5 or 6), skipping the moves and stance the town sends; its type must be the given one. */
    private DataInputStream line(int type) throws Exception {
        while (true) {
            byte got = peer.in.readByte();
            byte[] payload = new byte[peer.in.readInt()];
            peer.in.readFully(payload);
            if (got == 5 || got == 6) {
                assertEquals(type, got);
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
        }
    }
}
