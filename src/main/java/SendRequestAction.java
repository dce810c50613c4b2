/**
 * Sends a request built from the stored id and kind plus the input field's current value, then
 * closes the input.
 */
final class SendRequestAction implements Action
{
    private final int id;
    private final byte kind;
    
    SendRequestAction(final int id, final byte kind) {
        this.id = id;
        this.kind = kind;
    }
    
    public final void execute() {
        GameService.getInstance().sendRequest(this.id, this.kind, GameCanvas.input.getValue());
        GameCanvas.closeInput();
    }
}
