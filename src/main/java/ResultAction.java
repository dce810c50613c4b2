/** A row of the home shop list (server packet -107) was chosen: send the choice to the server. */
final class ResultAction implements Action
{
    private final byte type;
    private final short itemId;
    private final String sprite;

    ResultAction(final byte type, final short itemId, final String sprite) {
        this.type = type;
        this.itemId = itemId;
        this.sprite = sprite;
    }

    public final void execute() {
        GameService.getInstance().sendShopChoice(this.type, this.itemId);
    }
}
