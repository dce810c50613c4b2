/** The server's paid confirmation (-54): on OK the text message is sent to the given address. */
public final class ConfirmAction implements Action
{
    private final String address;
    private final String text;

    public ConfirmAction(final String address, final String text) {
        this.address = address;
        this.text = text;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        new Thread(new SmsSender(this.address, this.text)).start();
    }
}
