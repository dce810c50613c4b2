/**
 * Sends the source menu's currently selected item to the service, then closes the dialog.
 */
final class SelectItemAction implements Action
{
    private ItemMenu source;
    
    SelectItemAction(final ItemMenu source) {
        this.source = source;
    }
    
    public final void execute() {
        GameService.getInstance().selectItem(ItemMenu.getItems(this.source)[ItemMenu.getSelectedIndex(this.source)]);
        GameCanvas.closeDialog();
    }
}
