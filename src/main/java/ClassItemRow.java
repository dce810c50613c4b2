import javax.microedition.lcdui.Graphics;

/** A class-shop row (an item of a category tab or of the "all items" tab): name and price; choosing it shows the price dialog. */
public final class ClassItemRow extends MenuCommand
{
    public final GameScreen2 owner;

    public final String commandLabel;

    public final ItemSprite template;

    public final int index;

    public ClassItemRow(final GameScreen2 owner, final String commandLabel, final Action action, final ItemSprite template, final int index) {
        super(new StringBuffer(String.valueOf(template.name)).append(" ").append(GameCanvas.formatBalance(template.params[0], template.params[1], 0)).toString(), action);
        this.owner = owner;
        this.commandLabel = commandLabel;
        this.template = template;
        this.index = index;
    }

    /** The row's text, and the command label at the right edge while the row is selected. */
    public final void paint(final Graphics g, final int x, final int y, final int width, final boolean selected) {
        super.paint(g, x, y, width, selected);
        if (selected && this.commandLabel != null) {
            GameCanvas.font.drawString(g, this.commandLabel, x + width - 4, y + 2, 1);
        }
    }
}
