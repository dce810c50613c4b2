/**
 * Holds a target x, y and point, and when executed asks the shared GameService to move there.
 */
final class ConnectAction implements Action
{
    private int x;
    private int y;
    private int point;
    
    public ConnectAction(final int x, final int y, final int point) {
        this.x = x;
        this.y = y;
        this.point = point;
    }
    
    public final void execute() {
        GameService.getInstance().moveTo(this.x, this.y, this.point);
    }
}
