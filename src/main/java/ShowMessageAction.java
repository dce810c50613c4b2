/**
 * Holds a message text and displays it through the static showMessage helper when executed.
 */
final class ShowMessageAction implements Action
{
    private final String message;
    
    ShowMessageAction(final String message) {
        this.message = message;
    }
    
    public final void execute() {
        DucHuy.showMessage(this.message);
    }
}
