final class ConnectAction implements Action
{
    private int x;
    private int y;
    private int z;
    
    public ConnectAction(final int toX, final int toY, final int point) {
        this.x = toX;
        this.y = toY;
        this.z = point;
    }
    
    public final void execute() {
        final int x = this.x;
        final int y = this.y;
        final int z = this.z;
        final int y2 = y;
        final int x2 = x;
        GameService.getInstance().moveTo(x, y2, z);
    }
}
