import java.util.Vector;

/**
 * The players known to the home editor (loaded once from the server, reloaded on demand) and
 * the list screen that shows the ones in the current kind of home.
 */
public final class ActorRegistry
{
    /** All known players (Player); null until the first list arrives. */
    public static Vector actors;
    /** The players shown by the list screen. */
    public static Vector shownActors;
    public static boolean reloadPending;
    public static int state;

    private static ActorList current;

    public static Player findActor(final int id) {
        if (actors == null) {
            return null;
        }
        for (int i = 0; i < actors.size(); i++) {
            Player player = (Player) actors.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    public static ActorList getCurrent() {
        if (current == null) {
            current = new ActorList();
        }
        return current;
    }
}
