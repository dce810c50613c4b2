import java.util.Hashtable;

/*
 * Keyed resource blobs the server sends (-81). Keys of the form a-b-c and the awaited key are kept in
 * `entries`; any other blob becomes the current resource. Plain stand-in: nothing decodes them.
 */
public final class ResourceStore
{
    private static ResourceStore instance;

    public static String currentKey;

    public static Hashtable entries = new Hashtable();

    public byte[] current;

    public static ResourceStore getInstance() {
        if (instance == null) {
            instance = new ResourceStore();
        }
        return instance;
    }

    public final void onStored(final String key) {
    }

    public final void load(final byte[] payload, final String key) {
        this.current = payload;
    }
}
