final class OpenScreenAction implements Action
{
    private String name;
    private Labels owner = null;
    
    public OpenScreenAction(final Labels owner, final String registerNameToOpen) {
        this.owner = owner;
        this.name = registerNameToOpen;
    }
    
    public final void execute() {
        GameCanvas.openScreen(this.name, new ScreenHandler());
    }
}
