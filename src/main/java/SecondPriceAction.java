/** Pays an item with the second currency. */
final class SecondPriceAction implements Action
{
    private final ItemSprite template;

    SecondPriceAction(final ItemSprite template) {
        this.template = template;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        GameService.getInstance().buyItem(this.template.id, (byte) 1);
    }
}
