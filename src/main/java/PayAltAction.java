/** Buys the placed furniture with its second price, then shows the furniture list again. */
final class PayAltAction implements Action
{
    private final EditorScreen owner;
    private final TaskDef node;
    private final String searchText;

    PayAltAction(final EditorScreen owner, final TaskDef node, final String searchText) {
        this.owner = owner;
        this.node = node;
        this.searchText = searchText;
    }

    public final void execute() {
        GameService.getInstance().buyTask(this.node.id, EditorScreen.getCursorTileX(this.owner), EditorScreen.getCursorTileY(this.owner), 1);
        GameCanvas.closeDialog();
        EditorScreen.callShowSearchResults(this.owner, this.searchText);
    }
}
