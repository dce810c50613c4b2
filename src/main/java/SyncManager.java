import java.util.Hashtable;
import java.util.Vector;

/*
 * Keeps the data blocks (-51, by index) and the named events (-50) the server syncs, until the session is reset.
 * Plain stand-in: nothing reads them.
 */
public final class SyncManager
{
    public static SyncManager instance = new SyncManager();

    public final Hashtable data = new Hashtable();

    public final Vector events = new Vector();

    public final void reset() {
        data.clear();
        events.removeAllElements();
    }

    public final void receiveData(final byte[] bytes, final byte index) {
        data.put(String.valueOf(index), bytes);
    }

    public final void receiveEvent(final String name, final byte param) {
        events.addElement(name);
    }
}
