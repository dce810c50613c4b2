import java.util.Vector;

/** The chat log: every chat entry as {sender, message}. */
public final class Logger
{
    public static Vector entries = new Vector();

    public static void log(final String sender, final String message) {
        Logger.entries.addElement(new String[] { sender, message });
    }
}
