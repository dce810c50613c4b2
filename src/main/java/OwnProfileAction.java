/** Extra command on the own profile: asks for the details of the entry the server named. */
final class OwnProfileAction implements Action
{
    private final short id;

    OwnProfileAction(final short id) {
        this.id = id;
    }

    public final void execute() {
        GameService.getInstance().requestDetails(this.id);
    }
}
