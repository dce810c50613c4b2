/** The centre command on the focused player (World.focusCommand): selects it and opens the quick actions. */
final class FocusAction implements Action
{
    public final void execute() {
        if (World.focused == null || World.focused.type != 0) {
            return;
        }
        GameScreen2.selectedActor = (Player) World.focused;
        GameScreen2.getInstance().showQuickActions();
        HudMenu.getInstance().activate();
    }
}
