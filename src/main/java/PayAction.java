/** Buys the placed furniture with its first price (PayAltAction: its second), then shows the furniture list again. */
class PayAction implements Action
{
    private final EditorScreen owner;
    private final TaskDef node;
    private final String searchText;
    int currency; // 0 = the first price, 1 = the second

    PayAction(final EditorScreen owner, final TaskDef node, final String searchText) {
        this.owner = owner;
        this.node = node;
        this.searchText = searchText;
    }

    public final void execute() {
        GameService.getInstance().buyTask(this.node.id, EditorScreen.getCursorTileX(this.owner), EditorScreen.getCursorTileY(this.owner), this.currency);
        GameCanvas.closeDialog();
        EditorScreen.callShowSearchResults(this.owner, this.searchText);
    }
}
