import javax.microedition.lcdui.Graphics;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/** The current map: its objects (players, pets, map effects), tile data and the focused object. */
public final class World
{
    public static int levelId = -1;

    public static int pendingLevel = -1;

    public static int tileSize = 24;

    public static Vector objects = new Vector();

    public static Vector items = new Vector();

    public static Vector drops = new Vector();

    public static Vector tiles;

    public static Vector extras;

    public static Vector pendingNotices;

    public static int spawnX = -1;

    public static int spawnY = -1;

    public static int walkX = -1;

    public static int walkY = -1;

    public static int mapWidth;

    public static int mapHeight;

    public static short[] tileMap;

    public static Image tileImage;

    public static int backgroundColor = 0xA0C878; // the ground until a level's tile data (-93) gives its colour

    public static GameObject focused;

    public static MenuCommand focusCommand;

    public static GameObject selection;

    public static int selectedIndex = -1;

    public static Player findPlayer(final int id) {
        for (int i = 0; i < objects.size(); i++) {
            GameObject object;
            if ((object = (GameObject) objects.elementAt(i)).type == 0 && ((Player) object).id == id) {
                return (Player) object;
            }
        }
        return null;
    }

    public static Pet findPet(final int ownerId) {
        for (int i = 0; i < objects.size(); i++) {
            Object object;
            if ((object = objects.elementAt(i)) instanceof Pet && ((Pet) object).ownerId == ownerId) {
                return (Pet) object;
            }
        }
        return null;
    }

    public static void addPlayer(final Player player) {
        objects.addElement(player);
        sortObjects(objects);
    }

    /** Orders the objects by y so the lower ones are painted over the upper ones. */
    public static void sortObjects(final Vector list) {
        for (int i = 1; i < list.size(); i++) {
            GameObject object = (GameObject) list.elementAt(i);
            int j = i - 1;
            while (j >= 0 && ((GameObject) list.elementAt(j)).y > object.y) {
                list.setElementAt(list.elementAt(j), j + 1);
                j--;
            }
            list.setElementAt(object, j + 1);
        }
    }

    /** Stand-in: the server's tile list (World.tiles) is kept; it is not laid into the map. */
    public static void buildTiles() {
    }

    /** The level being shown (null when none); GameMessageHandler -101 refreshes the HUD in game or idle by it. */
    public static Object current;

    public static int lastTrigger;

    public static int pendingAction = -1;

    public static byte queuedEvent;

    public static void setQueuedEvent(final byte event) {
        queuedEvent = event;
    }

    /** Teleport (122): the player is placed at (x, y) when the level arrives; the level is asked for now. */
    public static void transitionTo(final byte level, final byte zone, final short x, final short y) {
        spawnX = x;
        spawnY = y;
        GameService.getInstance().requestLevel(level, zone);
    }

    /** Home editor: class of each map cell (80 free floor, 88 wall or taken, 21 entrance, 79/67/111/112 furniture footprints). */
    public static short[] cellTypes;

    /** Home editor: the tile sheet of the home map (frames of 24x24 tiles, scaled). */
    public static SpriteSheet tileSheet;

    /** Home editor: set to -1 when a home map is set up. */
    public static int loadedPhase;

    public static void removePlayer(final Player player) {
        objects.removeElement(player);
    }

    /**
     * Paints the map's effects over the screen: the first pending notice (-84) plays its sprite group's sequence
     * `count` times around the centre of the screen, then the next one follows. A notice whose group is not
     * stored yet (asked for by -84) waits for it.
     */
    public static void drawEffects(final Graphics g) {
        if (pendingNotices == null || pendingNotices.size() == 0) {
            return;
        }
        Notification notice = (Notification) pendingNotices.elementAt(0);
        Group group;
        if ((group = GameDataManager.findGroup(notice.groupId)) == null) {
            return;
        }
        group.paint(g, notice.step, GameCanvas.halfWidth, GameCanvas.halfHeight);
        if (++notice.step >= group.sequence.length) {
            notice.step = 0;
            if (--notice.remaining <= 0) {
                pendingNotices.removeElementAt(0);
            }
        }
    }
}
