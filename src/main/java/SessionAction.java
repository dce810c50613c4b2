/**
 * Opens a session with the target NPC through MapScreen's static helper, passing the owning map
 * screen along.
 */
final class SessionAction implements Action
{
    private MapScreen owner = null;
    private final NpcInfo target;
    
    SessionAction(final MapScreen owner, final NpcInfo target) {
        this.owner = owner;
        this.target = target;
    }
    
    public final void execute() {
        MapScreen.openSession(this.owner, this.target);
    }
}
