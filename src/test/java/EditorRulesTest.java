import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The home editor's footprint values and where a wall kind may go. */
public class EditorRulesTest {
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
    public void footprintValueFollowsTheCodeThenTheFootprintType() throws Exception {
        home.enterHome();
        int[][] cases = {{68, 0, 112}, {69, 1, 111}, {20, 1, 79}, {21, 2, 67}, {22, 0, 88}};
        for (int i = 0; i < cases.length; i++) {
            GameDataManager.tasks.addElement(EditorHome.task(cases[i][0], 1, cases[i][1], new int[] {0, 1}));
            Binding item = new Binding();
            item.code = (short) cases[i][0];
            item.x = 24 * i;
            item.y = 24;
            home.editor.markFootprint(item);
            assertEquals(cases[i][2], World.cellTypes[2 * 8 + i]);
            assertEquals(i == 1 ? 88 : 80, World.cellTypes[8 + i]); // only listed cells; (1,1) is item 3's
        }
    }

    @Test
    public void wallKindGoesOnlyBelowAWallAndNotOnItsTwin() throws Exception {
        home.enterHome();
        TaskDef wall = (TaskDef) GameDataManager.tasks.elementAt(1);
        EditorScreen.setCursorTileX(home.editor, 2);
        EditorScreen.setCursorTileY(home.editor, 2);
        assertTrue(EditorScreen.callIsPlacementBlocked(home.editor, wall));
        assertEquals(Texts.invalidWallPosition, ((MessageBox) GameCanvas.activeDialog).text);
        EditorScreen.setCursorTileY(home.editor, 0); // the top row has no tile above
        assertTrue(EditorScreen.callIsPlacementBlocked(home.editor, wall));
        EditorScreen.setCursorTileY(home.editor, 1);
        assertFalse(EditorScreen.callIsPlacementBlocked(home.editor, wall));
        Binding twin = new Binding();
        twin.code = 7;
        twin.x = 48;
        twin.y = 24;
        home.editor.addItem(twin);
        assertTrue(EditorScreen.callIsPlacementBlocked(home.editor, wall));
        assertEquals(Texts.itemAlreadyHere, ((MessageBox) GameCanvas.activeDialog).text);
        assertEquals(24, twin.y); // a wall kind is not nudged below the wall
        EditorScreen.setCursorTileX(home.editor, 7);
        EditorScreen.setCursorTileY(home.editor, 5);
        assertTrue(EditorScreen.callIsPlacementBlocked(home.editor, (TaskDef) GameDataManager.tasks.elementAt(0))); // footprint off the map
        Binding top = new Binding();
        top.code = 3;
        top.x = 72;
        home.editor.addItem(top); // a floor kind on the top row has no tile above it (was an index below 0)
        assertEquals(0, top.y);
        GameCanvas.activeDialog = null;
        EditorScreen.levelActive = true; // moving the wall kind: the cells below a wall are framed
        home.editor.selectedSlot = 0;
        EditorScreen.setSelectedItem(home.editor, 1);
        World.tileMap[1] = 0; // a floor cell on the top row has no cell above it (was an index below 0)
        home.editor.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
    }
}
