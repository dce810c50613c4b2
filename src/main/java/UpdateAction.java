/**
 * Executing it resets the player through GameScreen2's static reset method.
 */
final class UpdateAction implements Action
{
    public final void execute() {
        GameScreen2.resetPlayer();
    }
}
