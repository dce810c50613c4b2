import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Entering a home and arranging it; the home is EditorHome's. */
public class EditorHomeTest {
    private final EditorHome home = new EditorHome();

    @BeforeClass
    public static void device() {
        ConnectionTest.device();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    @Test
    public void enteringAHomeBuildsTheMapAndPlacesItems() throws Exception {
        home.enterHome();
        assertSame(home.editor, GameCanvas.currentScreen);
        assertEquals(EditorHome.revision, home.editor.levelData.revision);
        assertEquals(3, EditorScreen.tileThreshold);
        // cell types: wall 88, floor 80; the entrance (bottom tile 5) becomes the tile above and cell type 21
        assertEquals(88, World.cellTypes[2]);
        assertEquals(80, World.cellTypes[8 + 4]);
        assertEquals(21, World.cellTypes[43]);
        assertEquals(World.tileMap[35], World.tileMap[43]);
        assertEquals(3 * 24 + 24, DucHuy.player.x);
        assertEquals(6 * 24 - 30, DucHuy.player.y);
        // the unplaced item goes to the first floor cell (0,1), is sent there, nudged below the wall, its footprint marked
        assertEquals("[0, 3, 0, 0, 0, 1, 0]", home.placed);
        Binding moved = home.itemAt(0, 1);
        assertEquals(25, moved.y);
        assertEquals(88, World.cellTypes[8 + 1]);
        assertEquals(88, World.cellTypes[2 * 8 + 6]);
        assertEquals(80, World.cellTypes[2 * 8 + 5]); // the anchor cell is not part of the footprint
        assertTrue(World.findPlayer(2002) != null);
    }

    @Test
    public void arrangeFlipMoveAndRemove() throws Exception {
        home.enterHome();
        home.editor.onMenuCommand(8, -1); // Arrange: the cursor starts on the player's tile
        assertTrue(EditorScreen.levelActive);
        assertEquals(4, EditorScreen.getCursorTileX(home.editor));
        assertEquals(4, EditorScreen.getCursorTileY(home.editor));
        home.tap(5, 2);
        Binding item = home.itemAt(5, 2);
        home.editor.onDialogCommand(3, -1); // Select: Move, Flip, Remove
        assertEquals(3, PopupMenu.getInstance().items.size());
        home.editor.onMenuCommand(12, -1);
        assertEquals("[0, 3, 5, 2, 5, 2, 2]", home.request(95));
        home.editor.onMenuCommand(11, -1); // Move: the footprint is cleared, the left key confirms
        assertEquals(80, World.cellTypes[2 * 8 + 6]);
        home.tap(2, 0); // a wall cell: refused with a message, nothing sent
        home.editor.leftCommand.perform();
        assertTrue(((MessageBox) GameCanvas.activeDialog).text.equals(Texts.cannotPlaceHere));
        GameCanvas.activeDialog = null;
        home.tap(2, 3);
        home.editor.leftCommand.perform();
        assertEquals("[0, 3, 5, 2, 2, 3, 2]", home.request(95));
        assertSame(item, home.itemAt(2, 3));
        assertEquals(88, World.cellTypes[3 * 8 + 3]);
        assertFalse(EditorScreen.levelActive);
        home.editor.onMenuCommand(13, -1); // Remove, confirmed; the server's 106 takes it off the map
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        assertEquals("[0, 3, 2, 3]", home.request(106));
        EditorHome.handle(106, new byte[] {0, 3, 2, 3});
        assertEquals(null, home.itemAt(2, 3));
        assertEquals(80, World.cellTypes[3 * 8 + 3]); // the footprint is cleared before the item leaves the list
        Binding gone = new Binding(); // a second 106 for it: nothing there to take back
        gone.code = 3;
        gone.x = 2;
        gone.y = 3;
        home.editor.removeItem(gone);
    }

    /** A flipped item (state 2) is drawn mirrored: its sprite's left column lands on the right. */
    @Test
    public void flippedItemIsDrawnMirrored() throws Exception {
        home.enterHome();
        Binding item = home.itemAt(5, 2);
        javax.microedition.lcdui.Image sprite = javax.microedition.lcdui.Image.createImage(4, 1);
        javax.microedition.lcdui.Graphics pen = sprite.getGraphics();
        pen.setColor(0xFF0000);
        pen.fillRect(0, 0, 1, 1);
        GameDataManager.bufferCache.put(String.valueOf(GameDataManager.findTask(item.code).spriteId), new Blob(sprite));
        int[] plain = redPixel(item, 0);
        int[] flipped = redPixel(item, 2);
        assertEquals(plain[0] + 3, flipped[0]);
        assertEquals(plain[1], flipped[1]);
    }

    private int[] redPixel(Binding item, int state) {
        item.state = (byte) state;
        javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
        home.editor.paint(screen.getGraphics());
        int[] rgb = new int[240 * 320];
        screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == 0xFF0000) {
                return new int[] {i % 240, i / 240};
            }
        }
        return new int[] {-1, -1};
    }

    /** A key as the canvas gets it, then one frame (the editor reads it in updateKeys). */
    static void press(int keyCode) {
        GameCanvas.canvas.keyPressed(keyCode);
        GameCanvas.canvas.keyReleased(keyCode);
        GameCanvas.canvas.update();
    }

    @Test
    public void cursorStopsAtTheMapEdgesAndBlockedTiles() throws Exception {
        home.enterHome();
        home.editor.onMenuCommand(8, -1);
        home.tap(0, 1);
        press(javax.microedition.lcdui.Canvas.KEY_NUM4); // column 0: stays, does not wrap to the row above
        assertEquals(0, EditorScreen.getCursorTileX(home.editor));
        assertEquals(1, EditorScreen.getCursorTileY(home.editor));
        press(javax.microedition.lcdui.Canvas.KEY_NUM2);
        press(javax.microedition.lcdui.Canvas.KEY_NUM2); // row 0: stays
        assertEquals(0, EditorScreen.getCursorTileY(home.editor));
        home.tap(0, 5);
        press(javax.microedition.lcdui.Canvas.KEY_NUM8); // the last row: stays (was an index past the map)
        assertEquals(5, EditorScreen.getCursorTileY(home.editor));
        home.tap(9, 8); // a tap off the map: the cursor stops at its edge, as with the keys
        assertEquals(7, EditorScreen.getCursorTileX(home.editor));
        assertEquals(5, EditorScreen.getCursorTileY(home.editor));
        home.tap(0, 0);
        World.tileMap[1] = 4; // frameCount - 2: the cursor may not enter
        press(javax.microedition.lcdui.Canvas.KEY_NUM6);
        assertEquals(0, EditorScreen.getCursorTileX(home.editor));
    }
}
