/**
 * OK on the connection-lost notice (GameMessageHandler.resetGame): back to the start screen (the log-in
 * form and the start notice), open the connection again and log in again with the last name and password
 * (GameService.reconnect: nothing when the reset's worker has done so already); if that fails, the form logs in.
 */
public final class ReconnectAction implements Action
{
    public final void execute() {
        GameCanvas.closeDialog();
        new FormDialog(Texts.loginTitle, false).show();
        GameMessageHandler.getInstance().showStartScreen();
        GameService.getInstance().reconnect();
    }
}
