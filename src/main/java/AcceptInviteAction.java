/** Accepts a player's invitation. */
final class AcceptInviteAction implements Action
{
    /**
     * The player whose invitation this action answers.
     */
    private final Player player;

    AcceptInviteAction(final Player player) {
        this.player = player;
    }

    public final void execute() {
        // Sends request 13 with this player's id and true, then closes the dialog without waiting
        // for any reply.
        GameService.getInstance().answerInvite(this.player.id, true);
        GameCanvas.closeDialog();
    }
}
