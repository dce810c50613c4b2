final class SendCommandAction implements Action
{
    private Player target;
    private final int itemId;
    private final byte kind;
    
    SendCommandAction(final Player target, final int toId, final byte dialogId) {
        this.target = target;
        this.itemId = toId;
        this.kind = dialogId;
    }
    
    public final void execute() {
        GameService.getInstance().sendCommand(this.itemId, this.kind, this.target.id, (byte)(-1));
    }
}
