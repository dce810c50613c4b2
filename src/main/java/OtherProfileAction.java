/** Extra command on another player's profile: asks for the details of the entry the server named. */
final class OtherProfileAction implements Action
{
    private final short id;

    OtherProfileAction(final short id) {
        this.id = id;
    }

    public final void execute() {
        GameService.getInstance().requestDetails(this.id);
    }
}
