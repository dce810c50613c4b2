/** Declines a player's invitation. */
final class DeclineInviteAction implements Action
{
    private final Player player;

    DeclineInviteAction(final Player player) {
        this.player = player;
    }

    public final void execute() {
        // Sends a refusal (false) for this player's id, then closes the open dialog.
        GameService.getInstance().answerInvite(this.player.id, false);
        GameCanvas.closeDialog();
    }
}
