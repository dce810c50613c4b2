import java.io.IOException;
import java.util.Vector;

/**
 * Farm side packets: 76 (a list) and 77 (an update to it). Plain stand-in for the reading: their payload layout is not
 * visible in the code, so the list packet's body is kept as the list and each update's body is kept in arrival order.
 */
public final class SideMessageHandler
{
    public static byte[] list;
    public static final Vector updates = new Vector();

    public static void handleListMessage(final StreamBuffer msg) {
        list = readBody(msg);
        updates.removeAllElements();
    }

    public static void handleUpdateMessage(final StreamBuffer msg) {
        updates.addElement(readBody(msg));
    }

    private static byte[] readBody(final StreamBuffer msg) {
        try {
            final byte[] body = new byte[msg.getDataIn().available()];
            msg.getDataIn().readFully(body);
            return body;
        }
        catch (IOException e) {
            return new byte[0];
        }
    }
}
