/** One of the four quick actions on the selected player (HUD commands 7-10). */
final class QuickAction implements Action
{
    /**
     * Only the default branch uses the owner; the other three go to static GameScreen2 methods.
     */
    private final GameScreen2 owner;

    private final int index;

    QuickAction(final GameScreen2 owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Index 0 opens chat, 1 invites and 2 asks for info on the selected player; every other index,
     * including negatives or values above 3, falls to the owner's chatWithSelected.
     */
    public final void execute() {
        switch (this.index) {
            case 0:
                GameScreen2.openChat();
                return;
            case 1:
                GameScreen2.inviteSelected();
                return;
            case 2:
                GameScreen2.requestSelectedInfo();
                return;
            default:
                this.owner.chatWithSelected();
                return;
        }
    }
}
