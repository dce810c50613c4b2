/** Main-menu entry that opens the server screen of one slot (GameScreen2.openSelectedScreen). */
final class PrimaryMenuAction implements Action
{
    private final int slot;

    PrimaryMenuAction(final int slot) {
        this.slot = slot;
    }

    public final void execute() {
        GameScreen2.selectedSlot = (byte) this.slot;
        GameScreen2.openSelectedScreen();
    }
}
