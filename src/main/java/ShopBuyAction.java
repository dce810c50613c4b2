/** Buys one item of a server shop; the server answers with -24 (GameScreen2.onPurchaseDone). */
final class ShopBuyAction implements Action
{
    private final GameScreen2 owner;

    private final ItemSprite template;

    /**
     * Item id sent next to the template's id in the purchase request.
     */
    private final short itemId;

    private final int shopId;

    private final String note;

    /**
     * Extra value passed through unchanged as the last argument of buyShopItem.
     */
    private final int param;

    private final int index;

    ShopBuyAction(final GameScreen2 owner, final ItemSprite template, final short itemId, final int shopId, final String note, final int param, final int index) {
        this.owner = owner;
        this.template = template;
        this.itemId = itemId;
        this.shopId = shopId;
        this.note = note;
        this.param = param;
        this.index = index;
    }

    /**
     * Sends the shop id, the template's id, the item id and param in that order; no dialog is
     * closed here, unlike the other purchase actions.
     */
    public final void execute() {
        GameService.getInstance().buyShopItem(this.shopId, this.template.id, this.itemId, this.param);
    }
}
