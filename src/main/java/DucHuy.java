/*
 * Holds the game's global state in static fields and drives start-up. The first startApp, while
 * GameCanvas.canvas is null, loads the stored user data, creates the canvas and its MenuRenderer
 * skin (soft keys laid out before the images load) and shows the log-in form. Each call then makes
 * the canvas current, starts its frame thread and opens the connection. destroyApp only clears
 * GameCanvas.running, which ends the frame loop.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet, and the global state of the game: the local player, its stats, the game state and the settings.
 */
public final class DucHuy extends MIDlet
{
    public static DucHuy instance;

    public static Player player;
    public static Stats stats = new Stats();
    public static int state;
    public static Hashtable settings = new Hashtable();
    public static Vector inventory;
    public static Hashtable particles = new Hashtable();
    public static byte saveVersion;
    public static String saveName;
    public static String accountPrefix = "";
    public static String settingsPrefix = "";
    public static String profileKey = "";
    public static String[][][] optionKeys;
    public static String[][][] optionValues;
    public static int[][][] optionCodes;

    public DucHuy() {
        // Records the MIDlet so static code can reach it through instance.
        instance = this;
    }

    static {
        // the settings GameScreen2.showMenu reads: mode "b", then its labels
        settings.put("b", "0");
        settings.put("c", Texts.screenMenuLabel);
        settings.put("d", Texts.logoutLabel);
        settings.put("e", Texts.regionLabel);
        settings.put("f", Texts.eventLabel);
    }

    protected final void startApp() {
        if (GameCanvas.canvas == null) {
            GameDataManager.loadUserData(); // what the last log-in stored (-17)
            new GameCanvas();
            GameCanvas.skin = new MenuRenderer();
            GameCanvas.skin.layoutSoftKeys();
            GameCanvas.skin.loadSkinImages();
            new FormDialog(Texts.loginTitle, false).show();
        }
        Display.getDisplay(this).setCurrent(GameCanvas.canvas);
        // start does nothing while a frame thread exists, so a resumed MIDlet keeps a single loop.
        GameCanvas.canvas.start();
        Connection.getInstance().open();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }

    public static void showMessage(String text) {
        GameCanvas.showMessage(text);
    }
}
