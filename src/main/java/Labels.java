/**
 * The server's label notice (-25): a plain text, or (kind 2) a text with a link that opens a named screen.
 * Hidden again when a map description arrives (-92).
 */
public final class Labels {

    public static String settingsSuffix = ".cfg";

    public static boolean visible;

    private static Labels instance;

    public static Labels getInstance() {
        if (instance == null) {
            instance = new Labels();
        }
        return instance;
    }

    public final void show(final byte kind, final String message, final String screenName, final String text) {
        visible = true;
        if (kind == 2) {
            GameCanvas.showConfirm(text, new OpenScreenAction(this, screenName));
            return;
        }
        GameCanvas.showToast(message);
    }

    public final void hide() {
        visible = false;
    }
}
