import java.util.Vector;

/** The lines of the lobby chat (-62). */
public final class ChatBox
{
    public final Vector lines = new Vector();

    public final void addLine(final String line) {
        lines.addElement(line);
    }
}
