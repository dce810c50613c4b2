import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Editing the home's tiles (-43 tile types, pick, place, OK, save 50 / discard 51, also after a save). */
public class EditorTilesTest {
    private final EditorHome home = new EditorHome();

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    /** Edit tiles asks for the tile types (-43); their reply opens the list: types 4 and 5 cannot be painted. */
    void openTileList() throws Exception {
        home.enterHome();
        home.editor.onMenuCommand(7, -1);
        assertEquals("[]", home.request(-43));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(6);
        for (int i = 0; i < 6; i++) {
            out.writeUTF("t" + i);
            out.writeShort(i < 4 ? 10 * i : -1);
            out.writeShort(i < 4 ? 0 : -1);
        }
        EditorHome.handle(-43, bytes.toByteArray());
        assertEquals(6, home.editor.itemTypes.length);
        assertEquals(4, PopupMenu.getInstance().items.size());
    }

    @Test
    public void okSendsTheTilesOnlyWhenACellChanged() throws Exception {
        openTileList();
        home.editor.onMenuCommand(17, 1); // floor type 1
        home.editor.onDialogCommand(1, -1); // OK with nothing painted: nothing sent
        assertTrue(!EditorScreen.levelActive);
        home.editor.onMenuCommand(7, -1);
        home.editor.onMenuCommand(17, 1);
        home.tap(2, 0); // a wall cell refuses a floor tile
        home.editor.onDialogCommand(0, -1);
        assertEquals(3, World.tileMap[2]);
        GameCanvas.activeDialog = null;
        home.tap(2, 2); // floor tile 0 becomes 1
        home.editor.onDialogCommand(0, -1);
        assertEquals(1, World.tileMap[2 * 8 + 2]);
        home.editor.onDialogCommand(1, -1);
        byte[] sent = home.peer.read(96).readAllBytes();
        assertEquals(0, sent[0]); // apply, not save
        assertEquals(48, sent[2]);
        assertEquals(1, sent[3 + 2 * (2 * 8 + 2) + 1]);
        EditorHome.handle(96, new byte[] {0, 1, 63}); // the server's question: OK saves (50), Cancel discards (51)
        MessageBox box = (MessageBox) GameCanvas.activeDialog;
        box.choose(box.leftCommand);
        assertEquals(1, home.peer.read(96).readByte());
        home.editor.onMenuCommand(7, -1); // edit again, paint tile 2 on the saved 1 and discard: the saved floor stays
        home.editor.onMenuCommand(17, 2);
        home.tap(2, 2);
        home.editor.onDialogCommand(0, -1);
        home.editor.onDialogCommand(1, -1);
        assertEquals(0, home.peer.read(96).readByte());
        EditorHome.handle(96, new byte[] {0, 1, 63});
        box = (MessageBox) GameCanvas.activeDialog;
        box.choose(box.rightCommand);
        assertEquals(1, World.tileMap[2 * 8 + 2]);
        assertNull(home.editor.savedTiles);
    }
}
