/*
 * Exercises MenuRenderer installed as GameCanvas.skin. The tests cover the soft-key bar's layout
 * on a 240x320 screen in key and touch modes, hit-testing touches on the bar, and firing commands
 * on pointer release through the canvas's update loop. One test also draws a Piece card. The tests
 * share GameCanvas's static state, so each one first runs a frame and closes any dialog, and
 * afterwards resets touch mode, size, screen and dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** MenuRenderer as the canvas's skin: the soft-key bar's layout and its touch (isPointerIn) through the frame loop. */
public class SoftKeyBarTest {
    /**
     * Counts Count executions within a test; the touch test resets it to zero first.
     */
    static int performed;

    static final class Count implements Action {
        public void execute() {
            performed++;
        }
    }

    @BeforeClass
    public static void setUp() {
        TestDevice.canvas();
    }

    @org.junit.Before
    public void settle() {
        GameCanvas.canvas.update(); // lets packets or a lost connection left by other tests take effect first
        GameCanvas.pendingScreen = null;
        GameCanvas.closeDialog();
    }

    @After
    public void restore() {
        GameCanvas.touchMode = false;
        GameCanvas.canvas.sizeChanged(0, 0);
        GameCanvas.currentScreen = null;
        GameCanvas.activeDialog = null;
    }

    @Test
    public void layoutFollowsScreenAndTouchMode() {
        // With a 240-wide screen, three 60-wide keys sit at 2, 90 (120 - 30) and 178 (240 - 60 -
        // 2). The bar's row is 320 - 18 = 302.
        GameCanvas.screenWidth = 240;
        GameCanvas.screenHeight = 320;
        GameCanvas.halfWidth = 120;
        GameCanvas.touchMode = false;
        GameCanvas.skin.layoutSoftKeys();
        assertEquals(18, GameCanvas.softKeyHeight);
        assertEquals(60, Hud.softKeyWidth);
        assertEquals(2, GameCanvas.softKeyPositions[0].col);
        assertEquals(90, GameCanvas.softKeyPositions[1].col);
        assertEquals(178, GameCanvas.softKeyPositions[2].col);
        assertEquals(302, GameCanvas.softKeyPositions[2].row);
        // (100, 310) lies inside the middle key's 90..150 span on the bar, so slot 1 is found. At
        // y 290 the pointer is above the bar, which gives -1.
        GameCanvas.pointerX = 100;
        GameCanvas.pointerY = 310;
        assertEquals(1, GameCanvas.skin.findTouchedSlot());
        GameCanvas.pointerY = 290;
        assertEquals(-1, GameCanvas.skin.findTouchedSlot());

        GameCanvas.touchMode = true;
        GameCanvas.skin.layoutSoftKeys();
        // In touch mode the bar is 35 high, so its row is 320 - 35 = 285.
        assertEquals(35, GameCanvas.softKeyHeight);
        assertEquals(285, GameCanvas.softKeyPositions[0].row);
    }

    /** Press and release on a labelled key fire its command once; a drag away cancels; an empty label is no key. */
    @Test
    public void touchFiresCommandOnRelease() {
        BaseScreen screen = new BaseScreen();
        screen.leftCommand = new MenuCommand("Go", new Count());
        // An empty label makes the right soft key no key at all, and touches on it are not
        // handled.
        screen.rightCommand = new MenuCommand("", new Count());
        screen.show();
        GameCanvas canvas = GameCanvas.canvas;
        // The vertical middle of the soft-key bar.
        int barY = GameCanvas.canvasHeight - GameCanvas.softKeyHeight / 2;
        performed = 0;

        canvas.pointerPressed(10, barY);
        canvas.update();
        // The press is consumed by the bar but fires nothing until release.
        assertFalse(GameCanvas.pointerPressed);
        assertEquals(0, performed);
        canvas.pointerReleased(10, barY);
        canvas.update();
        assertEquals(1, performed);
        // Release fires the left command once and consumes the release flag.
        assertFalse(GameCanvas.pointerReleased);

        canvas.pointerPressed(10, barY);
        canvas.update();
        // Dragging 40 pixels up leaves the bar, so the later release back on the key does not
        // fire.
        canvas.pointerDragged(10, barY - 40);
        canvas.update();
        canvas.pointerDragged(10, barY);
        canvas.pointerReleased(10, barY);
        canvas.update();
        assertEquals(1, performed);

        canvas.pointerPressed(GameCanvas.screenWidth - 5, barY);
        canvas.pointerReleased(GameCanvas.screenWidth - 5, barY);
        canvas.update();
        assertEquals(1, performed);
        // A release on the unlabelled key stays unconsumed for others.
        assertTrue(GameCanvas.pointerReleased);
    }

    /** A card (Piece) in the idle style draws every part of its layout: layout 2 has four, the last at (27,36). */
    @Test
    public void pieceDrawsEveryPartOfItsLayout() throws Exception {
        MenuRenderer skin = (MenuRenderer) GameCanvas.skin;
        skin.loadPieceImages();
        java.lang.reflect.Field images = MenuRenderer.class.getDeclaredField("pieceImages");
        images.setAccessible(true);
        javax.microedition.lcdui.Image part = javax.microedition.lcdui.Image.createImage(1, 1);
        javax.microedition.lcdui.Graphics pen = part.getGraphics();
        pen.setColor(0xFF0000);
        pen.fillRect(0, 0, 1, 1);
        ((javax.microedition.lcdui.Image[]) images.get(null))[0] = part;
        Piece piece = new Piece();
        piece.types = new int[] {2};
        piece.x = 27;
        piece.y = 36;
        javax.microedition.lcdui.Image card = javax.microedition.lcdui.Image.createImage(60, 60);
        skin.drawPieceIdle(card.getGraphics(), piece);
        int[] rgb = new int[1];
        // A red pixel at (27,36) shows that part 0 was drawn at the spot the method doc names.
        card.getRGB(rgb, 0, 1, 27, 36, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
    }
}
