import javax.microedition.midlet.MIDlet;

/** Sets up MicroEmulator's device once per test JVM, so tests can make MIDP images, fonts and screens. */
public final class TestDevice {
    private static boolean ready;

    public static synchronized void setUp() {
        if (ready) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", Idle.class.getName()});
        ready = true;
    }

    /** The device, then the canvas and skin as DucHuy.startApp makes them, where missing (the frame loop is not started: tests dispatch). */
    public static void canvas() {
        setUp();
        if (GameCanvas.canvas == null) {
            new GameCanvas();
        }
        if (GameCanvas.skin == null) {
            GameCanvas.skin = new MenuRenderer();
            GameCanvas.skin.layoutSoftKeys();
        }
    }

    /** The MIDlet the device starts: it does nothing, the tests drive the game's classes. */
    public static final class Idle extends MIDlet {
        protected void startApp() {
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

}
