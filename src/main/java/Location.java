/**
 * Mutable grid position with column, row and an optional layer. Every constructor sets flags to 0
 * and index to -1, while value, and layer in the first two constructors, keep Java's default of
 * zero.
 */
public final class Location
{
    public int col;
    public int row;
    public int layer;
    public short flags;
    public short index;
    
    public Location() {
        this.flags = 0;
        this.index = -1;
        this.col = 0;
        this.row = 0;
    }
    
    public Location(final int x, final int y) {
        this.flags = 0;
        this.index = -1;
        this.col = x;
        this.row = y;
    }
    
    public Location(final int x, final int y, final int layer) {
        this.flags = 0;
        this.index = -1;
        this.col = x;
        this.row = y;
        this.layer = layer;
    }

    public short value;
}
