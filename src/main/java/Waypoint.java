/** A point on the map: a queued step of a walking player, or a seat (ordered by `order`). */
public final class Waypoint
{
    public int x;

    public int y;

    public int direction;

    public short motion;

    public int order;

    public Waypoint(final int x, final int y, final int direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }
}
