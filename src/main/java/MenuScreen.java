/** The game's menu screen: SpawnTask stops waiting for the map once this screen is shown. */
public final class MenuScreen extends BaseScreen
{
    private static MenuScreen instance;

    public static MenuScreen getInstance() {
        if (MenuScreen.instance == null) {
            MenuScreen.instance = new MenuScreen();
        }
        return MenuScreen.instance;
    }
}
