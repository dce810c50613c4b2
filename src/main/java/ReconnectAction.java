/**
 * OK on the connection-lost notice (GameMessageHandler.resetGame): back to the lobby screen, open the
 * connection again and log in again with the last name and password.
 */
public final class ReconnectAction implements Action
{
    public final void execute() {
        GameCanvas.closeDialog();
        Dialog.getInstance().show();
        Connection.getInstance().open();
        GameService.getInstance().reconnect();
    }
}
