/**
 * OK of the home editor's "remove this item?" prompt: asks the server to take the placed item
 * back (EditorScreen.removeItem does the local removal when the server agrees).
 */
final class RemoveFurnitureAction implements Action
{
    private final Binding item;

    RemoveFurnitureAction(final Binding item) {
        this.item = item;
    }

    public final void execute() {
        GameService.getInstance().sendRemoveItem(this.item.code, this.item.x / 24, this.item.y / 24);
        GameCanvas.closeDialog();
    }
}
