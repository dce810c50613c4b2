import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MIDlet's start makes the canvas, shows the start form through the skin and runs the frame loop. */
public class StartTest {
    @BeforeClass
    public static void device() {
        TestDevice.setUp();
    }

    @Test
    public void startShowsTheFormAndRunsFrames() throws Exception {
        DucHuy midlet = DucHuy.instance != null ? DucHuy.instance : new DucHuy();
        GameCanvas.canvas = null; // a first start, whatever other tests made before
        Connection.serverAddress = "127.0.0.1:1"; // nothing listens there: the start stays unconnected
        try {
            midlet.startApp();
            assertTrue(GameCanvas.currentScreen instanceof FormDialog || GameCanvas.pendingScreen instanceof FormDialog);
            assertTrue(GameCanvas.skin instanceof MenuRenderer);
            int frames = GameCanvas.frameCount;
            Thread.sleep(400);
            assertTrue(GameCanvas.frameCount > frames);
            Image frame = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.canvas.paint(frame.getGraphics());
        } finally {
            GameCanvas.running = false;
            Thread.sleep(100);
            new GameCanvas(); // the shown canvas stays here: later tests repaint one not shown, which posts no paint event
            Connection.serverAddress = null;
        }
    }
}
