final class SendCommandAction implements Action
{
    private Avatar target;
    private final int itemId;
    private final byte kind;
    
    SendCommandAction(final Avatar target, final int toId, final byte dialogId) {
        this.target = target;
        this.itemId = toId;
        this.kind = dialogId;
    }
    
    public final void execute() {
        RequestManager.getInstance().sendCommand(this.itemId, this.kind, this.target.id, (byte)(-1));
    }
}
