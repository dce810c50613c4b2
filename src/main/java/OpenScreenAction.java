/**
 * When executed, opens the screen named at construction through GameCanvas, each time with a fresh
 * ScreenHandler.
 */
final class OpenScreenAction implements Action
{
    private String name;
    private Labels owner = null;
    
    public OpenScreenAction(final Labels owner, final String screenName) {
        this.owner = owner;
        this.name = screenName;
    }
    
    public final void execute() {
        GameCanvas.openScreen(this.name, new ScreenHandler());
    }
}
