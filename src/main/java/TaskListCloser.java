/** Runs when the home editor's furniture list is closed without a choice: back to the categories. */
final class TaskListCloser implements Action
{
    private final EditorScreen owner;

    TaskListCloser(final EditorScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        EditorScreen.callShowItemMenu(this.owner);
    }
}
