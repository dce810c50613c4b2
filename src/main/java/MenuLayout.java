/**
 * Stores one menu's rectangle, while item cell sizes and a frame table are static and shared by
 * all instances.
 */
public final class MenuLayout
{
    int x;
    int pageIndex;
    int itemCount;
    int y;
    int width;
    int height;
    static int[][] frameTable;
    boolean dirty;
    static byte itemWidth;
    static byte itemHeight;
    
    public MenuLayout(final int x, final int y, final int width, final int height, final boolean updateItems) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.dirty = false;
        // Every construction rewrites the shared cell size: 54 wide by 50 high, or 108 square when
        // Layout.scale is 2, so the most recent construction decides it for all instances.
        MenuLayout.itemHeight = 50;
        MenuLayout.itemWidth = 54;
        if (Layout.scale == 2) {
            MenuLayout.itemHeight = 108;
            MenuLayout.itemWidth = 108;
        }
    }
    
    static {
        // Only the first row has entries; the other two rows are empty.
        MenuLayout.frameTable = new int[][] { { 6, 0, 7, 1, 6, 2, 7, 3 }, new int[0], new int[0] };
    }
}
