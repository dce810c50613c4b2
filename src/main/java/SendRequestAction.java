final class SendRequestAction implements Action
{
    private final int id;
    private final byte kind;
    
    SendRequestAction(final int npcId, final byte dialogId) {
        this.id = npcId;
        this.kind = dialogId;
    }
    
    public final void execute() {
        GameService.getInstance().sendRequest(this.id, this.kind, GameCanvas.input.getValue());
        GameCanvas.closeInput();
    }
}
