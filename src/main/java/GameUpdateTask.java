final class GameUpdateTask implements Action {
    private EditorScreen owner;
    private final Binding item;

    GameUpdateTask(EditorScreen owner, Binding item) {
        this.owner = owner;
        this.item = item;
    }

    public final void execute() {
        // A blocked entry returns before anything is submitted or any editor state changes.
        if (EditorScreen.callIsPlacementBlocked(this.owner, GameDataManager.findTask(this.item.code))) {
            return;
        }

        // Sends the move from the origin cell (cursorPos, layer = item code) to the cursor cell.
        GameService.getInstance().sendItemMove(EditorScreen.getCursorPos(this.owner).col, EditorScreen.getCursorPos(this.owner).row,
            EditorScreen.getCursorPos(this.owner).layer, EditorScreen.getCursorTileX(this.owner),
            EditorScreen.getCursorTileY(this.owner), this.item.state);

        EditorScreen.editing = false;
        this.owner.selectedSlot = -1;
        EditorScreen.setSelectedItem(this.owner, -1);
        EditorScreen.levelActive = false;
        this.owner.markFootprint(this.item);

        // An item standing just below a wall is nudged one pixel down, as in addItem.
        if (EditorScreen.callIsBlockedEdge(this.item)) {
            this.item.y++;
        }

        World.sortObjects(World.objects);
        EditorScreen.callExitLevel(this.owner);
    }
}
