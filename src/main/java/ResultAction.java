/** A row of the home shop list (server packet -107) was chosen: send the choice to the server. */
final class ResultAction implements Action
{
    private final byte type;
    private final short itemId;
    private final String answer;

    ResultAction(final byte type, final short itemId, final String answer) {
        this.type = type;
        this.itemId = itemId;
        this.answer = answer;
    }

    public final void execute() {
        GameService.getInstance().sendShopChoice(this.type, this.itemId);
    }
}
