/** Pays an item with the first currency. */
final class FirstPriceAction implements Action
{
    private final ItemSprite template;

    FirstPriceAction(final ItemSprite template) {
        this.template = template;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        GameService.getInstance().buyItem(this.template.id, (byte) 0);
    }
}
