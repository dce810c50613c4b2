/**
 * A row of the home editor's furniture list (PopupMenu.showList): the task, its price text and
 * its description; choosing it runs the row's action.
 */
public final class TaskEntry
{
    public String label;
    public Action action;
    public TaskDef node;
    public String price;
    public String description;
    public MenuCommand command;

    public TaskEntry(final String label, final Action action, final TaskDef node, final String price, final String description) {
        this.label = label;
        this.action = action;
        this.node = node;
        this.price = price;
        this.description = description;
        this.command = new MenuCommand(label + description + " " + price, action);
    }
}
