/** Main-menu entry that opens one category (GameScreen2.selectCategory). */
final class ScreenMenuAction implements Action
{
    private final int category;

    ScreenMenuAction(final int category) {
        this.category = category;
    }

    public final void execute() {
        GameScreen2.getInstance().selectCategory((byte) this.category);
    }
}
