import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The town's main menu: the settings entries, then the server's options; an option asks for the details of its entry id. */
public class TownMenuTest extends TownBase {


    @Test
    public void menuOptionAsksForItsEntry() throws Exception {
        inTown();
        Vector options = new Vector();
        options.addElement(new MenuEntry("Daily", 2));
        GameScreen2.options = options;
        GameScreen2.getInstance().onCommand(0);
        PopupMenu menu = PopupMenu.getInstance();
        assertEquals(7, menu.items.size());
        assertEquals(Texts.logoutLabel, ((MenuCommand) menu.items.elementAt(0)).label);
        assertEquals("Daily", ((MenuCommand) menu.items.elementAt(3)).label);
        menu.choose(3);
        assertEquals(2, next(2).readInt());
    }

    /** The HUD's Continue (InitAction) asks for the level again; the menu's first entry (UpdateAction) clears the player and the map. */
    @Test
    public void continueAndReset() throws Exception {
        inTown();
        GameScreen2.getInstance().continueMenu.perform();
        java.io.DataInputStream ask = next(37);
        assertEquals(13, ask.readInt());
        assertEquals(-1, ask.readInt());
        GameScreen2.getInstance().onCommand(0);
        PopupMenu.getInstance().choose(0);
        assertEquals(0, DucHuy.player.id);
        assertTrue(World.objects.isEmpty());
    }

    /** A chat line from a player not on the map is taken (no bubble), not handed on to the sub-handler. */
    @Test
    public void lineFromAnUnknownPlayerIsTaken() throws Exception {
        inTown();
        ConnectionTest.Recorder recorder = new ConnectionTest.Recorder();
        GameMessageHandler.getInstance().fallbackHandler = recorder;
        handle(6, new byte[] {0, 0, 0x0f, (byte) 0xa4, 0, 2, 'h', 'i'});
        assertTrue(recorder.packets.isEmpty());
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);
    }
}
