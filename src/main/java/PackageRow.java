import javax.microedition.lcdui.Graphics;

/** A shop package row: name and price; choosing it buys the package. */
public final class PackageRow extends MenuCommand
{
    public final String commandLabel;

    public final ItemDef pack;

    public final int index;

    public PackageRow(final String commandLabel, final Action action, final ItemDef pack, final int index) {
        super(new StringBuffer(String.valueOf(pack.name)).append(" ").append(GameCanvas.formatAmount(pack.price)).toString(), action);
        this.commandLabel = commandLabel;
        this.pack = pack;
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
