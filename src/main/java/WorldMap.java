/*
 * Shows the world map as a single shared screen, built from a 34-column, 26-row byte grid of
 * sprite-sheet frames plus a list of markers. The map is scrolled so that the selected marker's
 * tile corner lands at the screen centre. Direction keys step through the markers with wraparound
 * and run selectHandler after each step. setup must supply a grid of at least 884 cells before the
 * first paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The world map: a tile grid with selectable location markers; left/right (or up/down) move the selection, fire chooses it. */
public final class WorldMap extends BaseScreen
{
    private static WorldMap instance;

    public static BaseScreen current;

    public static boolean active;

    public static Music music;

    public static int introShown;

    public Action selectHandler;

    public int selection;

    private SpriteSheet tiles;

    private byte[] grid;

    private Vector markers = new Vector();

    private int tileSize;

    public static WorldMap getInstance() {
        if (instance == null) {
            instance = new WorldMap();
        }
        return instance;
    }

    public final void setup(final SpriteSheet tiles, final byte[] grid, final Vector markers, final int tileSize, final MenuCommand select) {
        this.tiles = tiles;
        this.grid = grid;
        this.markers = markers;
        this.tileSize = tileSize;
        // One select command serves both the centre and the left soft key.
        this.centerCommand = select;
        this.leftCommand = select;
    }

    public final void show() {
        current = this;
        // Clearing the shown level means no level counts as current while the map is up.
        World.current = null;
        super.show();
    }

    public final void close() {
        active = false;
        super.close();
    }

    /** The map's dialogs are the town screen's (a failed entry's OK, 52, asks for the map again). */
    public final void onDialogCommand(final int command, final int value) {
        GameScreen2.getInstance().onDialogCommand(command, value);
    }

    public final void keyPressed(final int key) {
        int count = this.markers.size();
        if ((key == 4 || key == 2) && count > 0) {
            // Adding count - 1 instead of subtracting 1 keeps the value non-negative: with 3
            // markers and selection 0 it gives (0 + 3 - 1) % 3 = 2, the last marker.
            this.selection = (this.selection + count - 1) % count;
            // setup does not assign selectHandler, so it must be set before a key can move the
            // selection.
            this.selectHandler.execute();
            return;
        }
        if ((key == 6 || key == 8) && count > 0) {
            this.selection = (this.selection + 1) % count;
            this.selectHandler.execute();
            return;
        }
        // Other keys, and every key when there are no markers, go to the base screen.
        super.keyPressed(key);
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int offsetX = 0;
        int offsetY = 0;
        // With no markers, or a selection beyond them, both offsets stay 0 and the map is drawn
        // from its top-left corner.
        if (this.selection < this.markers.size()) {
            MapMarker selected = (MapMarker) this.markers.elementAt(this.selection);
            // Example: column 10, tileSize 24 and halfWidth 120 give offsetX 120, so that tile's
            // left edge sits at the screen centre.
            offsetX = selected.column * this.tileSize - GameCanvas.halfWidth;
            offsetY = selected.row * this.tileSize - GameCanvas.halfHeight;
        }
        for (int row = 0; row < 26; row++) {
            for (int column = 0; column < 34; column++) {
                int cell = this.grid[row * 34 + column];
                // Negative cells and frame numbers past the sheet's frame count are left as the
                // black fill.
                if (cell >= 0 && this.tiles != null && cell < this.tiles.frameCount) {
                    this.tiles.drawFrame(cell, column * this.tileSize - offsetX, row * this.tileSize - offsetY, 0, g);
                }
            }
        }
        for (int i = 0; i < this.markers.size(); i++) {
            MapMarker marker = (MapMarker) this.markers.elementAt(i);
            // Half a tile is added so the dot sits at the centre of its tile.
            int x = marker.column * this.tileSize - offsetX + this.tileSize / 2;
            int y = marker.row * this.tileSize - offsetY + this.tileSize / 2;
            g.setColor(i == this.selection ? 0xFFFF00 : 0xFF0000);
            g.fillArc(x - 4, y - 4, 8, 8, 0, 360);
            if (i == this.selection) {
                GameCanvas.titleFont.drawString(g, marker.label, x, y + 6, 2);
            }
        }
        // The base screen paints last, so whatever it draws lies over the map.
        super.paint(g);
    }
}
