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
}
