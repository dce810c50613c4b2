/*
 * Keeps the farm's state in static fields that incoming replies fill in and that the farm screens
 * read. enterMap makes PacketHandler the fallback for incoming messages and requests a map, and
 * loadMap then stores the reply's data, lays plots out on a grid and puts animals in a pen beside
 * the building. setInventories replaces the four item vectors and sizes the parallel slot arrays.
 * The slot setters and swapSlots therefore need it to have run first, because before that the
 * arrays have length zero. addPurchase, moveItem and updateItem adjust counts in place, countDown
 * ticks the timers, and onCommand turns menu commands into screens or confirm requests.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm model: the loaded farm map (plots, animals, building, running order), the farm inventories, the slot
 * table, and the listener of the paid-action confirm commands (3-14) that PacketHandler shows.
 * Plain stand-in parts: where plots, animals and the building stand (the code shows no positions:
 * plots fill a grid row by row, animals a pen beside it), the farm icon art (blank images of the cropped size), and the
 * meaning of 63/85's numbers, which the code does not show: 63 (moveItem) is read as an item's new counts in the inventory
 * and in the usable list, 85 (updateItem) as an item's new inventory count.
 * The farm's own menu (command 2, in the map's menu on the farm): the slot list (FarmScreen, command 0), the items of every
 * inventory (ItemMenu, command 1) and, for each plot or animal whose alert is on, the command that tends it (SendCommandAction).
 */
public final class GameWorld implements ActionHandler
{
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final GameWorld instance = new GameWorld();

    /**
     * Typed as ActionHandler and passed to the farm menu's commands, so commands 0 and 1 reach
     * whatever this field holds (by default onCommand below).
     */
    public static ActionHandler commandListener = instance;

    public static short tradeId;

    public static int tradeTime;

    public static int iconX;

    public static int iconY;

    /**
     * Replaced wholesale by setInventories, so a reference taken earlier keeps pointing at the old
     * vector.
     */
    public static Vector inventory = new Vector();

    public static Vector usableItems = new Vector();

    public static Vector otherItems = new Vector();

    public static Vector extraItems = new Vector();

    public static FarmBuilding building = new FarmBuilding();

    public static Vector plots = new Vector();

    public static Vector animals = new Vector();

    /**
     * Stays -1 until the first loadMap.
     */
    public static int mapId = -1;

    public static byte mapType;

    public static byte mapLevel;

    public static int upgradeCount;

    public static boolean mapChanged;

    public static Blob plotIcons;

    public static Blob animalIcons;

    public static byte slotCount;

    public static boolean slotFlag;

    /**
     * The four slot arrays are parallel and indexed by slot number. After setInventories each has
     * length slotCount.
     */
    public static short[] slotTimers = new short[0];

    public static int[] slotValues = new int[0];

    public static String[] slotNames = new String[0];

    public static short[] slotItems = new short[0];

    /**
     * -1 means no slot is selected. clearSelection restores it.
     */
    public static int selectedSlot = -1;

    /**
     * Plot and building places in tiles. For example, plot 5 lands at column 1 + 5 % 4 = 2, row 2
     * + 5 / 4 = 3.
     */
    public static final int PLOT_COLUMN = 1;

    public static final int PLOT_ROW = 2;

    public static final int PLOTS_PER_ROW = 4;

    public static final int BUILDING_COLUMN = 6;

    public static final int BUILDING_ROW = 1;

    public static GameWorld getInstance() {
        return instance;
    }

    /**
     * Linear search of the deck's item table, returning null when no entry has the id.
     */
    public static ItemInfo findItemInfo(final short id) {
        for (int i = 0; i < Deck.items.size(); ++i) {
            final ItemInfo info = (ItemInfo)Deck.items.elementAt(i);
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    public static ItemEntry findInventoryItem(final short id) {
        return ItemEntry.find(inventory, id);
    }

    /**
     * Takes a vector position, not the animal's own index field. An out-of-range position makes
     * elementAt throw.
     */
    public static FarmAnimal findAnimalAt(final int index) {
        return (FarmAnimal)animals.elementAt(index);
    }

    public static void loadAssets() {
        // Blank mutable images sized by the layout scale: at scale 2 they are 26x36 and 18x52
        // pixels.
        plotIcons = new Blob(Image.createImage(Layout.scale * 13, Layout.scale * 18));
        animalIcons = new Blob(Image.createImage(Layout.scale * 9, Layout.scale * 26));
    }

    /**
     * Creates the packet handler on first use and hooks it in as fallback before the request goes
     * out.
     */
    public final void enterMap(final int mapId, final boolean reload) {
        if (PacketHandler.instance == null) {
            PacketHandler.instance = new PacketHandler();
        }
        GameMessageHandler.getInstance().fallbackHandler = PacketHandler.instance;
        GameService.getInstance().requestFarmMap(mapId);
    }

    /**
     * The vectors are kept as given, not copied.
     */
    public final void loadMap(final int mapId, final Vector plots, final Vector animals, final byte mapType, final byte mapLevel, final short tradeId, final int tradeTime) {
        GameWorld.mapId = mapId;
        GameWorld.plots = plots;
        GameWorld.animals = animals;
        GameWorld.mapType = mapType;
        GameWorld.mapLevel = mapLevel;
        GameWorld.tradeId = tradeId;
        GameWorld.tradeTime = tradeTime;
        // With a 16-pixel tile, the icon sits at x = (6 + 1) * 16 = 112, y = 16.
        iconX = (BUILDING_COLUMN + 1) * World.tileSize; // a finished order's item appears at the building
        iconY = BUILDING_ROW * World.tileSize;
        // Each plot's grid place follows its position in the vector.
        for (int i = 0; i < plots.size(); ++i) {
            placePlot((FarmPlot)plots.elementAt(i), i);
        }
        // Runs after the fields are set, so it positions the newly loaded animals.
        refreshAnimals();
        GameCanvas.refresh();
    }

    private static void placePlot(final FarmPlot plot, final int index) {
        plot.column = PLOT_COLUMN + index % PLOTS_PER_ROW;
        plot.row = PLOT_ROW + index / PLOTS_PER_ROW;
    }

    public static void refreshAnimals() {
        // The pen starts one tile right of the last plot column and three rows below the building:
        // 96, 64 with 16-pixel tiles.
        final int penX = (PLOT_COLUMN + PLOTS_PER_ROW + 1) * World.tileSize;
        final int penY = (BUILDING_ROW + 3) * World.tileSize;
        for (int i = 0; i < animals.size(); ++i) {
            final FarmAnimal animal = (FarmAnimal)animals.elementAt(i);
            // Integer division: a 16-pixel tile gives a height of 32 / 3 = 10.
            animal.height = World.tileSize * 2 / 3;
            // Three animals per pen row, chosen by the animal's index field. Index 4 with 16-pixel
            // tiles gives x = 96 + 16 + 8 = 120 (cell centre) and y = 64 + 16 + 16 = 96 (cell
            // bottom).
            animal.x = penX + animal.index % 3 * World.tileSize + World.tileSize / 2;
            animal.y = penY + animal.index / 3 * World.tileSize + World.tileSize;
        }
        // The contains check keeps the farm view from being added twice when animals are refreshed
        // again.
        if (GameScreen2.widgets != null && !GameScreen2.widgets.contains(FarmView.instance)) {
            GameScreen2.widgets.addElement(FarmView.instance);
        }
    }

    /**
     * The index must be below plots.size(), or elementAt throws.
     */
    public final void refreshPlot(final int index) {
        placePlot((FarmPlot)plots.elementAt(index), index);
        GameCanvas.refresh();
    }

    public static void onStageChange(final int oldValue, final int newValue, final FarmPlot plot, final FarmAnimal animal) {
        // a shown plot or animal changed (growth time or stage): the farm is drawn again with its new look
        if (oldValue != newValue && (plots.contains(plot) || animals.contains(animal))) {
            GameCanvas.refresh();
        }
    }

    /**
     * The vectors are stored by reference.
     */
    public static void setInventories(final Vector items, final Vector usable, final Vector other, final Vector extra, final byte slotCount, final boolean flag) {
        inventory = items;
        usableItems = usable;
        otherItems = other;
        extraItems = extra;
        // Reallocating wipes every slot's timer, value, name and item. When the count is unchanged
        // and the arrays already match it, existing slot data is kept.
        if (GameWorld.slotCount != slotCount || slotTimers.length != slotCount) {
            GameWorld.slotCount = slotCount;
            slotTimers = new short[slotCount];
            slotValues = new int[slotCount];
            slotNames = new String[slotCount];
            slotItems = new short[slotCount];
        }
        slotFlag = flag;
    }

    /**
     * A purchase of an owned id adds its count to the existing entry. Otherwise the given entry
     * object itself joins the inventory.
     */
    public static void addPurchase(final ItemEntry item, final int firstCurrency, final int secondCurrency, final int thirdCurrency) {
        final ItemEntry owned = findInventoryItem(item.id);
        if (owned != null) {
            owned.count += item.count;
        }
        else {
            inventory.addElement(item);
        }
        // Currency totals are applied after the inventory change.
        DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
    }

    public static void showResult(final int firstValue, final int secondValue, final byte kind, final String text, final int firstCurrency, final int secondCurrency, final int thirdCurrency) {
        DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
        GameCanvas.showMessage(text);
    }

    public static void showNotice(final String text) {
        GameCanvas.showToast(text);
    }

    /**
     * Both lists get the item's new count, and a count of zero or less removes the item from that
     * list.
     */
    public final void moveItem(final int firstValue, final int secondValue, final short code) {
        setCount(inventory, code, firstValue);
        setCount(usableItems, code, secondValue);
        GameCanvas.refresh();
    }

    public final void updateItem(final short firstValue, final short secondValue) {
        setCount(inventory, firstValue, secondValue);
        GameCanvas.refresh();
    }

    /**
     * A count of 0 or less removes the entry. A positive count on a missing id adds a new entry:
     * for example, count 3 for an unknown id appends an entry with count 3.
     */
    private static void setCount(final Vector items, final short id, final int count) {
        ItemEntry entry = ItemEntry.find(items, id);
        if (count <= 0) {
            items.removeElement(entry);
            return;
        }
        if (entry == null) {
            entry = new ItemEntry();
            entry.id = id;
            items.addElement(entry);
        }
        entry.count = count;
    }

    /**
     * Every timer stops at zero and never goes negative.
     */
    public static void countDown() {
        // once a second of the frame clock (GameCanvas.update): the order's, the plots' and the building's seconds left
        if (tradeTime > 0) {
            --tradeTime;
        }
        for (int i = 0; i < plots.size(); ++i) {
            final FarmPlot plot = (FarmPlot)plots.elementAt(i);
            if (plot.seconds > 0) {
                --plot.seconds;
            }
        }
        if (building.cooldown > 0) {
            --building.cooldown;
        }
    }

    /**
     * The slot must be below slotCount. The same holds for the other slot setters.
     */
    public static void setSlotTimer(final byte slot, final short time) {
        slotTimers[slot] = time;
    }

    public static void setSlotValue(final byte slot, final int value) {
        slotValues[slot] = value;
    }

    public final void setSlotName(final byte slot, final String name) {
        slotNames[slot] = name;
    }

    public static void setSlotItem(final byte slot, final short itemId) {
        slotItems[slot] = itemId;
    }

    /**
     * All four arrays are swapped together so each slot's timer, value, name and item stay
     * aligned.
     */
    public final void swapSlots(final byte firstSlot, final byte secondSlot) {
        final short timer = slotTimers[firstSlot];
        slotTimers[firstSlot] = slotTimers[secondSlot];
        slotTimers[secondSlot] = timer;
        final int value = slotValues[firstSlot];
        slotValues[firstSlot] = slotValues[secondSlot];
        slotValues[secondSlot] = value;
        final String name = slotNames[firstSlot];
        slotNames[firstSlot] = slotNames[secondSlot];
        slotNames[secondSlot] = name;
        final short itemId = slotItems[firstSlot];
        slotItems[firstSlot] = slotItems[secondSlot];
        slotItems[secondSlot] = itemId;
    }

    public static void clearSelection() {
        selectedSlot = -1;
    }

    /**
     * Menu order: the slot list, then items if any of the four lists is non-empty, then one care
     * command per active alert, then close.
     */
    private static void showFarmMenu() {
        final Vector commands = new Vector();
        commands.addElement(new MenuCommand(Texts.cropsLabel, 0, commandListener));
        if (usableItems.size() + inventory.size() + otherItems.size() + extraItems.size() > 0) {
            commands.addElement(new MenuCommand(Texts.itemsLabel, 1, commandListener));
        }
        for (int i = 0; i < plots.size(); ++i) {
            final FarmPlot plot = (FarmPlot)plots.elementAt(i);
            addCareCommand(commands, plot.firstAlert, Texts.plotLabel, i, 0);
            addCareCommand(commands, plot.secondAlert, Texts.plotLabel, i, 1);
        }
        for (int i = 0; i < animals.size(); ++i) {
            final FarmAnimal animal = (FarmAnimal)animals.elementAt(i);
            // Animals are labelled by their index field, while plots are labelled by vector
            // position.
            addCareCommand(commands, animal.alerts[0], Texts.animalLabel, animal.index, 2);
            addCareCommand(commands, animal.alerts[1], Texts.animalLabel, animal.index, 3);
        }
        commands.addElement(GameCanvas.closeButton);
        GameCanvas.showChoiceDialog(Texts.farmLabel, commands);
    }

    private static void addCareCommand(final Vector commands, final boolean alert, final String label, final int index, final int kind) {
        // an alert that is on: the command (object index, alert kind 0/1 plot, 2/3 animal) aimed at the farm's owner
        if (alert) {
            // The label counts from 1, and kind % 2 + 1 numbers the alert. For example, plot
            // position 2 with kind 1 reads "<plot label> 3 (2)".
            commands.addElement(new MenuCommand(label + " " + (index + 1) + " (" + (kind % 2 + 1) + ")", new SendCommandAction(DucHuy.player, index, (byte)kind)));
        }
    }

    public final void onCommand(final int command) {
        // 0-2 the farm's own menu; 3-13 the confirm commands of the paid-action menus, whose cancels (4, 6, 10, 14) only close the menu
        switch (command) {
            case 0: {
                new FarmScreen().show();
                break;
            }
            case 1: {
                // Only the usable items are offered, by id, in vector order.
                final short[] ids = new short[usableItems.size()];
                for (int i = 0; i < ids.length; ++i) {
                    ids[i] = ((ItemEntry)usableItems.elementAt(i)).id;
                }
                new ItemMenu(ids).show();
                break;
            }
            case 2: {
                showFarmMenu();
                break;
            }
            case 3: {
                // Each confirm command sends its own fixed one-byte action code. The codes are
                // passed through unchanged.
                GameService.getInstance().confirmFarmAction((byte)80);
                break;
            }
            case 5: {
                GameService.getInstance().confirmFarmAction((byte)81);
                break;
            }
            case 7: {
                GameService.getInstance().confirmFarmAction((byte)84);
                break;
            }
            case 8: {
                GameService.getInstance().confirmFarmAction((byte)86);
                break;
            }
            case 9: {
                GameService.getInstance().confirmFarmAction((byte)90);
                break;
            }
            case 11: {
                GameService.getInstance().confirmFarmAction((byte)93);
                break;
            }
            case 13: {
                GameService.getInstance().confirmFarmAction((byte)94);
                break;
            }
            // The cancel commands and any unknown command fall through here and do nothing in this
            // listener.
            default: {
                break;
            }
        }
    }
}
