/**
 * When executed, confirms the purchase of the wrapped item by its id through GameScreen2.
 */
final class ApplyItemAction implements Action
{
    private final ItemSprite item;
    
    ApplyItemAction(final GameScreen2 owner, final ItemSprite item) {
        this.item = item;
    }
    
    public final void execute() {
        GameScreen2.confirmPurchaseById(this.item.id);
    }
}
