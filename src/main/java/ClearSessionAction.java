final class ClearSessionAction implements Action {
    private EditorScreen owner;

    ClearSessionAction(EditorScreen screen) {
        owner = screen;
    }

    public final void execute() {
        EditorScreen.clear(owner);
        EditorScreen.setCursor(owner, -1);
        EditorScreen.setSelection(owner, -1);
        GameCanvas.closeDialog();
    }
}
