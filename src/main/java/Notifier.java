import java.util.Vector;

/**
 * Shows the server's notices through the canvas (toasts, message boxes, the checkpoint choice)
 * and reacts to login, disconnect and the server's text before login.
 */
public final class Notifier
{
    /** A short notice (-53 kind 0, -90 kind 1) about an inventory slot. */
    public final void showNotice(final byte kind, final byte slot, final String text) {
        GameCanvas.showToast(text);
    }

    /** The checkpoint list (-59): choosing a name sends -59 {list id, index, 1}. */
    public final void showCheckpoints(final int listId, final byte selected, final String[] names, final String title, final String userId, final boolean[] flags) {
        Vector commands = new Vector();
        for (int i = 0; i < names.length; i++) {
            commands.addElement(new MenuCommand(names[i], new SetValueAction(listId, i, selected)));
        }
        GameCanvas.showChoiceDialog(title == null ? "" : title, commands);
    }

    /** A quest notice (-10). */
    public final void showQuest(final String name, final boolean challenge) {
        GameCanvas.showToast(name);
    }

    /** A notice with a title (-7). */
    public final void showNotification(final String title, final String text) {
        MessageBox box = new MessageBox(title, 0, GameCanvas.closeButton, null, true);
        box.setText(text);
        GameCanvas.openDialog(box);
    }

    /** The server ends the session (-1): the reset's worker (LoadingThread) does not log in again; the alert's OK does. */
    public static void onDisconnect(final byte reason) {
        Connection.getInstance().alive = false;
        GameMessageHandler.getInstance().resetGame();
    }

    /**
     * The login packet (-4) was read into DucHuy.player/stats: the farm and town sub-handler takes the
     * packets the core handler does not know, and the game goes on to the world map.
     */
    public static void onLogin() {
        GameCanvas.closeDialog();
        GameCanvas.loggedIn = true; // the town's right soft key (GameScreen2.hudCommand) is labelled from now on
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        LoadingThread.enabled = true; // a player exists now: a reset runs the reconnect worker
        GameScreen2.getInstance().backToMap();
    }

    /** The server's text before login (-5). */
    public static void onServerMessage(final String text) {
        GameCanvas.showMessage(text);
    }
}
