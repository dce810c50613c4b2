/** Chooses an item of the class shop's "all items" tab: shows its price dialog. */
final class PlainItemAction implements Action
{
    private final GameScreen2 owner;

    private final ItemSprite template;

    PlainItemAction(final GameScreen2 owner, final ItemSprite template) {
        this.owner = owner;
        this.template = template;
    }

    public final void execute() {
        GameScreen2.confirmPurchase(this.template);
    }
}
