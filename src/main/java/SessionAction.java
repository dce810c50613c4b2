final class SessionAction implements Action
{
    private MapScreen owner = null;
    private final Npc target;
    
    SessionAction(final MapScreen owner, final Npc target) {
        this.owner = owner;
        this.target = target;
    }
    
    public final void execute() {
        MapScreen.openSession(this.owner, this.target);
    }
}
