/** Takes a trade offer of shop 26. */
final class TradeAction implements Action
{
    private final GameScreen2 owner;

    private final int index;

    private final int offerId;

    TradeAction(final GameScreen2 owner, final int index, final int offerId) {
        this.owner = owner;
        this.index = index;
        this.offerId = offerId;
    }

    public final void execute() {
        // Only the offer id goes to the service; the owning screen and the row index take no part
        // in the request.
        GameService.getInstance().acceptTrade(this.offerId);
    }
}
