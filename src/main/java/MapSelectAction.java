/** Called when the world-map selection moves: repaints. */
final class MapSelectAction implements Action
{
    public final void execute() {
        GameCanvas.refresh();
    }
}
