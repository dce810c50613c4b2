/**
 * Exits the owner editor's level, sets its last cursor X and selected item to -1, then closes the
 * dialog.
 */
final class ClearSessionAction implements Action {
    private EditorScreen owner;

    ClearSessionAction(EditorScreen screen) {
        owner = screen;
    }

    public final void execute() {
        EditorScreen.callExitLevel(owner);
        EditorScreen.setLastCursorX(owner, -1);
        EditorScreen.setSelectedItem(owner, -1);
        GameCanvas.closeDialog();
    }
}
