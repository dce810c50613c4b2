/**
 * Closes the open dialog or popup.
 */
public final class CloseDialogAction implements Action
{
    public final void execute() {
        GameCanvas.closeDialog();
    }
}
