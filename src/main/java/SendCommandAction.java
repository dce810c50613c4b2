/**
 * Sends a command for the stored item and kind aimed at the target player's id; the last argument
 * is always -1.
 */
final class SendCommandAction implements Action
{
    private Player target;
    private final int itemId;
    private final byte kind;
    
    SendCommandAction(final Player target, final int itemId, final byte kind) {
        this.target = target;
        this.itemId = itemId;
        this.kind = kind;
    }
    
    public final void execute() {
        GameService.getInstance().sendCommand(this.itemId, this.kind, this.target.id, (byte)(-1));
    }
}
