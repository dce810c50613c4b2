/** Holds whether the server muted this user's chat (-35). */
public final class Menu {

    public static boolean muted;

    public static void setMuted(final boolean value) {
        muted = value;
    }
}
