import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Dialogs over the current screen, opened by the canvas and closed through their commands. */
public class DialogTest {
    static int confirmed;

    static final class Confirm implements Action {
        public void execute() {
            confirmed++;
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
        GameCanvas.clearKeys();
        GameCanvas.closeDialog();
    }

    @After
    public void clear() {
        GameCanvas.closeDialog();
        GameCanvas.currentScreen = null;
    }

    /** The confirm's OK (left soft key) closes the box and runs the action; Cancel only closes. */
    @Test
    public void confirmOkAndCancel() {
        confirmed = 0;
        GameCanvas.showConfirm("Sure?", new Confirm());
        assertTrue(GameCanvas.activeDialog instanceof MessageBox);
        GameCanvas.canvas.keyPressed(-6);
        GameCanvas.canvas.update();
        assertNull(GameCanvas.activeDialog);
        assertEquals(1, confirmed);

        GameCanvas.showConfirm("Sure?", new Confirm());
        GameCanvas.canvas.keyPressed(-7);
        GameCanvas.canvas.update();
        assertNull(GameCanvas.activeDialog);
        assertEquals(1, confirmed);
    }

    /** The message box's close command, tapped on the soft-key bar, closes it; the tap does not reach the screen under it. */
    @Test
    public void messageClosedByTap() {
        BaseScreen screen = new BaseScreen();
        screen.leftCommand = new MenuCommand("Go", new Confirm());
        screen.show();
        confirmed = 0;
        GameCanvas.showMessage("Hello");
        int barY = GameCanvas.canvasHeight - GameCanvas.softKeyHeight / 2;
        GameCanvas.canvas.pointerPressed(5, barY);
        GameCanvas.canvas.pointerReleased(5, barY);
        GameCanvas.canvas.update();
        assertNull(GameCanvas.activeDialog);
        assertEquals(0, confirmed);
    }
}
