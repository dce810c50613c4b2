/** Scroll bounds of the chat panel: content height against the visible height. */
public final class ScrollManager
{
    private static ScrollManager instance;
    public int contentHeight;
    public int viewHeight;

    public static ScrollManager getInstance() {
        if (ScrollManager.instance == null) {
            ScrollManager.instance = new ScrollManager();
        }
        return ScrollManager.instance;
    }

    public final void setContentSize(final int contentHeight, final int viewHeight) {
        this.contentHeight = contentHeight;
        this.viewHeight = viewHeight;
    }
}
