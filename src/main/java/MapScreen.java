import javax.microedition.lcdui.Image;
import java.util.Vector;

public final class MapScreen extends BaseScreen {

    private static MapScreen instance;

    public static Vector inventory = new Vector();

    public int mode;

    public int modeParam;

    public static MapScreen getInstance() {
        if (instance == null) {
            instance = new MapScreen();
        }
        return instance;
    }

    public final void setMode(final int mode, final int param) {
        this.mode = mode;
        this.modeParam = param;
    }

    public static void showMenu(final Vector items) {
        Vector commands = new Vector();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            commands.addElement(new MenuCommand(item.label, item.command));
        }
        GameCanvas.showChoiceDialog("", commands);
    }

    public static void openSession(final MapScreen owner, final Npc npc) {
        GameService.getInstance().openSession(npc.id);
    }

    public static ItemDef findCatalogItem(final short id) {
        for (int i = 0; i < GameDataManager.items.size(); i++) {
            ItemDef item = (ItemDef) GameDataManager.items.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public static void useItem(final MapScreen owner, final ItemDef item, final short id, final MapObject target) {
        GameService.getInstance().useItem(id, target.id);
    }

    /** -1 while the map images are not loaded (ImageLoader shows the loading bubble then), 0 once they are. */
    public int status = -1;

    public Image[] images;

    public int screenId;

    public int screenParam;

    public int selectedIndex;

    public int spawnX = -1;

    public int spawnY = -1;

    /** Opens the map screen for a screen id and its parameter (LoadingThread, after the target level is reached). */
    public final void open(final int screenId, final int screenParam) {
        this.screenId = screenId;
        this.screenParam = screenParam;
        show();
    }

    public final void select(final int index) {
        this.selectedIndex = index;
    }

    /** The point the player appears at (SpawnTask picks one per level). */
    public final void setSpawnPoint(final int x, final int y) {
        this.spawnX = x;
        this.spawnY = y;
    }

    /** Takes the decoded map images (ImageTask). */
    public final void setImages(final Image[] images) {
        this.images = images;
        this.status = 0;
    }
}
