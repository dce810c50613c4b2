final class GameUpdateTask implements Action {
    private EditorScreen owner;
    private final Binding request;

    GameUpdateTask(EditorScreen owner, Binding request) {
        this.owner = owner;
        this.request = request;
    }

    public final void execute() {
        // A blocked entry returns before anything is submitted or any editor state changes.
        if (EditorScreen.isBlocked(this.owner, GameDataManager.getEntry((int)this.request.itemId))) {
            return;
        }

        // Must run before the selected index is reset to -1 below, since it reads that index.
        Services.getInstance().submit(EditorScreen.getCursor(this.owner).x, EditorScreen.getCursor(this.owner).y,
            EditorScreen.getCursor(this.owner).z, EditorScreen.getSelectedIndex(this.owner),
            EditorScreen.getRotation(this.owner), this.request.code);

        EditorScreen.editing = false;
        this.owner.selectedSlot = -1;
        EditorScreen.setSelectedIndex(this.owner, -1);
        EditorScreen.levelActive = false;
        this.owner.markFootprint(this.request);

        // Only stackable requests have their count raised after placement.
        if (EditorScreen.isStackable(this.request)) {
            this.request.count++;
        }

        LevelScreen.load(LevelScreen.sprites);
        EditorScreen.refresh(this.owner);
    }
}
