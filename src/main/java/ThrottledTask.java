/**
 * Wraps an action so that each execution first adds a cooldown of 20 and then runs the wrapped
 * action.
 */
final class ThrottledTask implements Action {
    private final Action delegate;

    ThrottledTask(Action delegate) {
        this.delegate = delegate;
    }

    public final void execute() {
        UserState.getInstance().addCooldown(20);
        this.delegate.execute();
    }
}
