import java.util.Vector;

/** The banners shown over the world; emptied, with their counter, when the world is reset (-96). */
public final class Banners {

    private static Banners instance;

    public final Vector items = new Vector();

    public int count;

    public static Banners getInstance() {
        if (instance == null) {
            instance = new Banners();
        }
        return instance;
    }

    public final void clear() {
        items.removeAllElements();
    }
}
