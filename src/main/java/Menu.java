/** Holds whether the server muted this user's chat (-35). */
public final class Menu {

    private static Menu instance;

    public static boolean muted;

    public static Menu getInstance() {
        if (instance == null) {
            instance = new Menu();
        }
        return instance;
    }

    public static void setMuted(final boolean value) {
        muted = value;
    }
}
