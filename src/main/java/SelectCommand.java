/** Choosing row `index` of the server's NPC menu (-105): sends the choice back and closes the menu. */
public final class SelectCommand implements Action
{
    private final int index;

    public SelectCommand(final int index) {
        this.index = index;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        GameService.getInstance().selectMenuItem(this.index);
    }
}
