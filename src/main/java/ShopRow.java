import javax.microedition.lcdui.Graphics;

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

    /** The row's text, and the command label at the right edge while the row is selected. */
    public final void paint(final Graphics g, final int x, final int y, final int width, final boolean selected) {
        super.paint(g, x, y, width, selected);
        if (selected && this.commandLabel != null) {
            GameCanvas.font.drawString(g, this.commandLabel, x + width - 4, y + 2, 1);
        }
    }
}
