/** Closes the tabbed list (the home editor's Inventory / Storage tabs). */
final class CloseAction implements Action
{
    public final void execute() {
        ListScreen.getInstance().close();
    }
}
