/** "Select" on the world map: enters the selected region. */
final class MapConfirmAction implements Action
{
    public final void execute() {
        GameScreen2.getInstance().enterSelectedRegion();
    }
}
