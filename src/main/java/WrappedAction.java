/** Runs another command. */
final class WrappedAction implements Action
{
    private final MenuCommand command;

    WrappedAction(final MenuCommand command) {
        this.command = command;
    }

    public final void execute() {
        // Running this action does whatever the wrapped command's perform does, with nothing
        // added.
        this.command.perform();
    }
}
