/*
 * Shared static icon sheet and lookup cache for the status panel.
 */
import java.util.Hashtable;

public final class StatusPanel {
    public static SpriteSheet icons;
    public static Hashtable cache;
}
