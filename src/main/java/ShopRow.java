/** A row of a shop list: item name and price; choosing it buys the item. */
public final class ShopRow extends MenuCommand
{
    public final GameScreen2 owner;

    public final String commandLabel;

    public final ItemSprite template;

    public final short itemId;

    public final int index;

    public final int param;

    public ShopRow(final GameScreen2 owner, final String commandLabel, final Action action, final ItemSprite template, final short itemId, final int index, final int param) {
        super(new StringBuffer(String.valueOf(template.name)).append(" ").append(GameCanvas.formatBalance(template.params[0], template.params[1], 0)).toString(), action);
        this.owner = owner;
        this.commandLabel = commandLabel;
        this.template = template;
        this.itemId = itemId;
        this.index = index;
        this.param = param;
    }
}
