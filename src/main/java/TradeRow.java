import javax.microedition.lcdui.Graphics;

/** A trade offer row of shop 26. */
public final class TradeRow extends MenuCommand
{
    public final String commandLabel;

    public final int index;

    public final TradeOffer offer;

    public final int offset;

    public TradeRow(final String commandLabel, final Action action, final int index, final TradeOffer offer, final int offset) {
        super(offer.name, action);
        this.commandLabel = commandLabel;
        this.index = index;
        this.offer = offer;
        this.offset = offset;
    }

    /** The row's text, and the command label at the right edge while the row is selected. */
    public final void paint(final Graphics g, final int x, final int y, final int width, final boolean selected) {
        super.paint(g, x, y, width, selected);
        if (selected && this.commandLabel != null) {
            GameCanvas.font.drawString(g, this.commandLabel, x + width - 4, y + 2, 1);
        }
    }
}
