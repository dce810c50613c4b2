/*
 * Runs the map screen as one lazily made instance: its left soft key (code 0) opens a menu of the
 * map's NPCs, a quest list and a reload entry, and its right key (code 1) leaves the map. Each
 * dialog row carries a code and an index that MenuCommand.perform hands back to the current
 * screen's onDialogCommand, so the menus nest: code 0 lists NPCs as code 2 rows, and code 4 lists
 * quests as code 3 rows. Loaders fill in the images, the spawn point and the screen ids through
 * the setters, and status turns from -1 to 0 once setImages runs.
 */
import javax.microedition.lcdui.Image;
import java.util.Vector;

public final class MapScreen extends BaseScreen {

    private static MapScreen instance;

    public static Vector inventory = new Vector();

    /**
     * Sent along with modeParam when the map is left; setMode stores both.
     */
    public int mode;

    public int modeParam;

    /** The NPCs of the map (-92). */
    public Vector npcs = new Vector();

    /**
     * Both soft keys have a code but no action or handler, so choosing one reaches onDialogCommand
     * with index -1.
     */
    public MapScreen() {
        leftCommand = new MenuCommand(Texts.menuLabel, 0);
        rightCommand = new MenuCommand(Texts.backLabel, 1);
    }

    /**
     * 0: the map's menu (its NPCs, the quests of -42, reload); 1: leave the map; 2: the NPC at value
     * (talk, use item 121); 3: the quest at value (its text, a move to each of its cells); 4: the quest list.
     */
    public final void onDialogCommand(final int command, final int value) {
        // Holds the rows of whichever dialog the command opens; each case shows its dialog and
        // returns.
        Vector rows = new Vector();
        switch (command) {
            case 0:
                // Each NPC row keeps its position i as its index, which case 2 reads back as
                // value.
                for (int i = 0; i < npcs.size(); i++) {
                    rows.addElement(new MenuCommand(((NpcInfo) npcs.elementAt(i)).name, 2, i));
                }
                rows.addElement(new MenuCommand(Texts.questsLabel, 4));
                rows.addElement(new MenuCommand(Texts.reloadLabel, new DialogAction()));
                GameCanvas.showChoiceDialog(Texts.menuLabel, rows);
                return;
            case 1:
                // The cleanup task gets the level, zone, screen id and parameter, with mode
                // narrowed to byte and its parameter to short, so values outside those ranges
                // wrap. It is started on its own thread, and the screen closes without waiting for
                // it.
                new Thread(new GarbageCollectTask(World.levelId, GameScreen2.currentZone, screenId, screenParam, (byte) mode, (short) modeParam)).start();
                close();
                return;
            case 2: {
                // value is the NPC's position in npcs, as case 0 set it.
                NpcInfo npc = (NpcInfo) npcs.elementAt(value);
                rows.addElement(new MenuCommand(Texts.talkLabel, new SessionAction(this, npc)));
                rows.addElement(new MenuCommand(Texts.useLabel, new FindAndRunAction(this, npc)));
                GameCanvas.showChoiceDialog(npc.name, rows);
                return;
            }
            case 3: {
                // value is the quest's position in GameDataManager.quests, as case 4 set it.
                Quest quest = (Quest) GameDataManager.quests.elementAt(value);
                // The details text joins the description, goal, reward and NPC name, one per line.
                rows.addElement(new MenuCommand(Texts.detailsTitle, new ShowMessageAction(new StringBuffer(quest.description).append('\n')
                        .append(quest.goal).append('\n').append(quest.reward).append('\n').append(quest.npcName).toString())));
                // Adds one go row per quest location, each wrapping a connect to that cell's
                // column, row and layer in a ThrottledTask.
                for (int i = 0; i < quest.locations.size(); i++) {
                    Location cell = (Location) quest.locations.elementAt(i);
                    rows.addElement(new MenuCommand(Texts.goLabel, new ThrottledTask(new ConnectAction(cell.col, cell.row, cell.layer))));
                }
                GameCanvas.showChoiceDialog(quest.title, rows);
                return;
            }
            case 4:
                // The null check lets the list open empty when no quests are loaded.
                for (int i = 0; GameDataManager.quests != null && i < GameDataManager.quests.size(); i++) {
                    rows.addElement(new MenuCommand(((Quest) GameDataManager.quests.elementAt(i)).title, 3, i));
                }
                GameCanvas.showChoiceDialog(Texts.questsLabel, rows);
                return;
            default:
                return;
        }
    }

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

    /**
     * Turns each MenuItem into a row whose action is the item's command, under an empty title.
     */
    public static void showMenu(final Vector items) {
        Vector commands = new Vector();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            commands.addElement(new MenuCommand(item.label, item.command));
        }
        GameCanvas.showChoiceDialog("", commands);
    }

    public static void openSession(final MapScreen owner, final NpcInfo npc) {
        // Only npc.id is sent; owner is not read.
        GameService.getInstance().openSession(npc.id);
    }

    /**
     * Searches the catalogue linearly by id and returns null when no entry matches.
     */
    public static ItemDef findCatalogItem(final short id) {
        for (int i = 0; i < GameDataManager.items.size(); i++) {
            ItemDef item = (ItemDef) GameDataManager.items.elementAt(i);
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public static void useItem(final MapScreen owner, final ItemDef item, final short id, final NpcInfo target) {
        // Sends the item id and the target NPC's id; owner and item are not read.
        GameService.getInstance().useItem(id, target.id);
    }

    /** -1 while the map images are not loaded (ImageLoader shows the loading bubble then), 0 once they are. */
    public int status = -1;

    public Image[] images;

    public int screenId;

    public int screenParam;

    public int selectedIndex;

    /**
     * Both stay -1 until setSpawnPoint stores a point.
     */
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
        // Status 0 tells the loader that the images are in.
        this.status = 0;
    }
}
