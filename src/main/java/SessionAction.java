final class SessionAction implements Action
{
    private GameScreen owner = null;
    private final Npc target;
    
    SessionAction(final GameScreen owner, final Npc target) {
        this.owner = owner;
        this.target = target;
    }
    
    public final void execute() {
        GameScreen.openSession(this.owner, this.target);
    }
}
