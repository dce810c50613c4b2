/*
 * Plain stand-in: the HUD panel of the active entries (GameScreen2.options). It draws nothing of its own;
 * refreshing in a level rebuilds the HUD commands from the entries, idle there is nothing to show.
 */
public final class KeyCodes {

    private static KeyCodes instance;

    public boolean visible;

    public static KeyCodes getInstance() {
        if (instance == null) {
            instance = new KeyCodes();
        }
        return instance;
    }

    public static void hide() {
        getInstance().visible = false;
    }

    public final void refreshInGame() {
        GameScreen2.getInstance().showEntries(GameScreen2.options);
    }

    public final void refreshIdle() {
    }
}
