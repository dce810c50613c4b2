/**
 * Stand-in: OK of the home editor's three-option choice dialog (menu 15). Which request the
 * chosen option sends is not in the project; it remembers the chosen option and closes the dialog.
 */
final class ChoiceHandler implements Action
{
    private final MenuItem[] items;
    public int chosen = -1;

    ChoiceHandler(final MenuItem[] items) {
        this.items = items;
    }

    public final void execute() {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].enabled) {
                this.chosen = i;
            }
        }
        GameCanvas.closeDialog();
    }
}
