/**
 * A furniture row of the home editor's list was chosen: the first run lets the user place the
 * item with the cursor (Confirm / Cancel on the soft keys); the Confirm runs it again, which asks
 * for payment when the item fits at the cursor.
 */
final class SelectTaskAction implements Action
{
    private final EditorScreen owner;
    private final int index;
    private final String searchText;

    SelectTaskAction(final EditorScreen owner, final int index, final String searchText) {
        this.owner = owner;
        this.index = index;
        this.searchText = searchText;
    }

    public final void execute() {
        if (EditorScreen.editing) {
            EditorScreen.selectTask(this.owner, this.index, this.searchText);
            return;
        }
        EditorScreen.callRefreshCursor(this.owner);
        EditorScreen.setSelectedItem(this.owner, this.index);
        EditorScreen.editing = true;
        EditorScreen.levelActive = true;
        this.owner.leftCommand = new MenuCommand(Texts.confirmLabel, this);
        this.owner.centerCommand = null;
        this.owner.rightCommand = new MenuCommand(Texts.cancelLabel, new ClearSessionAction(this.owner));
    }
}
