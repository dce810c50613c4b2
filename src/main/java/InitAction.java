/**
 * Executing it asks GameScreen2 to reload the level.
 */
final class InitAction implements Action
{
    InitAction(final GameScreen2 owner) {
    }
    
    public final void execute() {
        GameScreen2.reloadLevel();
    }
}
