/** OK on the connection-lost notice: back to the lobby screen and open the connection again. */
public final class ReconnectAction implements Action
{
    public final void execute() {
        GameCanvas.closeDialog();
        Dialog.getInstance().show();
        Connection.getInstance().open();
    }
}
