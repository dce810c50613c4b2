/** The scroll position of the map view. */
public final class ScrollView
{
    /**
     * Created lazily by getInstance, and every later call returns this same object.
     */
    private static ScrollView instance;
    public int scrollX;
    public int scrollY;

    public static ScrollView getInstance() {
        if (ScrollView.instance == null) {
            ScrollView.instance = new ScrollView();
        }
        return ScrollView.instance;
    }

    /**
     * Stores both coordinates exactly as given, with no clamping to any bounds.
     */
    public final void scrollTo(final int x, final int y) {
        this.scrollX = x;
        this.scrollY = y;
    }
}
