/*
 * A singleton full-screen list with tabs. The tab and row selection are static and shared, while
 * the scroll position belongs to the instance. setTabs installs new content and resets everything;
 * rebuildList repairs the selection after the contents change. Every selection change ends in
 * updateSelection, which picks the tab's left command, scrolls the selected row into view and, in
 * preview mode, dresses the preview actor. Rows can differ in height, so scrolling, tap
 * hit-testing and painting all walk the rows from scrollTop and add up their heights.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of tabbed lists. Each tab has its rows and may have its own left command.
 * A row that is a MenuCommand is performed when chosen; other rows show their text.
 */
public final class ListScreen extends BaseScreen
{
    /**
     * Set lazily by getInstance; active is set by show and cleared by close only while it still
     * points to this screen.
     */
    public static ListScreen instance;
    public static ListScreen active;
    public static BaseScreen hiddenScreen;
    public static int selectedTab;
    public static int selectedIndex;
    public static boolean previewMode;
    /**
     * Set to true by setTabs, rebuildList and refreshPreview; nothing in this class clears it.
     */
    public static boolean dirty;
    public static boolean resultMode;
    public static boolean pending;

    public String[] titles = new String[0];
    /**
     * setTabs sizes this array by the tab count but sizes the other per-tab arrays by the title
     * count. paint reads titles[selectedTab] while selectedTab is bounded by this array, so
     * callers pass as many titles as tabs.
     */
    public Vector[] tabItems = new Vector[0];
    public Vector header;
    /**
     * setTabs fills this with nulls, and a null entry leaves that tab without a left command.
     */
    public MenuCommand[] tabCommands = new MenuCommand[0];
    public boolean modal;
    public int scrollTop;
    /** Per tab: the skin's blink counter and style (MenuRenderer.drawSelectorRow). */
    public int[] tabTicks = new int[0];
    public int[] tabStyles = new int[0];

    public static ListScreen getInstance() {
        if (instance == null) {
            instance = new ListScreen();
        }
        return instance;
    }

    public ListScreen() {
        rightCommand = new MenuCommand(Texts.backLabel, -1, -1);
    }

    public final void setTabs(String[] titles, Vector[] tabs, Vector header) {
        this.titles = titles;
        this.tabItems = new Vector[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // A null tab becomes an empty Vector, so currentItems never returns null for a valid
            // tab.
            this.tabItems[i] = tabs[i] == null ? new Vector() : tabs[i];
        }
        this.header = header;
        this.tabCommands = new MenuCommand[titles.length];
        this.tabTicks = new int[titles.length];
        this.tabStyles = new int[titles.length];
        selectedTab = 0;
        selectedIndex = 0;
        scrollTop = 0;
        dirty = true;
        updateSelection();
    }

    public final void show() {
        active = this;
        GameCanvas.listView = this;
        super.show();
    }

    public final void close() {
        previewMode = false;
        resultMode = false;
        modal = false;
        if (active == this) {
            active = null;
        }
        super.close();
    }

    public final Vector currentItems() {
        if (selectedTab < 0 || selectedTab >= tabItems.length) {
            return new Vector();
        }
        return tabItems[selectedTab];
    }

    public final void rebuildList() {
        // Clamps after the contents change: with 3 rows, index 5 becomes 2. An empty tab gives -1,
        // which the next check raises to 0.
        if (selectedTab >= tabItems.length) {
            selectedTab = 0;
        }
        if (selectedIndex >= currentItems().size()) {
            selectedIndex = currentItems().size() - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        dirty = true;
        updateSelection();
    }

    public final void updateSelection() {
        // A tab index outside the commands array leaves no left command.
        leftCommand = selectedTab < tabCommands.length ? tabCommands[selectedTab] : null;
        // When the selection moves above the first visible row, the list scrolls up to it
        // directly.
        if (selectedIndex < scrollTop) {
            scrollTop = selectedIndex;
        }
        // Scrolls down one row at a time until the selected row's bottom fits above listBottom.
        // With 20-pixel rows, listTop 20 and listBottom 100, selecting row 5 from the top moves
        // scrollTop to 2, where rows 2 to 5 end exactly at 100.
        while (scrollTop < selectedIndex && rowBottom(selectedIndex) > listBottom()) {
            scrollTop++;
        }
        // the class shop's preview wears the selected item (GameScreen2.tempActor, drawn in paint)
        if (previewMode && selectedIndex < currentItems().size() && currentItems().elementAt(selectedIndex) instanceof ClassItemRow) {
            // The class shop's preview actor puts on the template of the selected row.
            GameScreen2.previewItem(((ClassItemRow) currentItems().elementAt(selectedIndex)).template);
        }
        GameCanvas.refresh();
    }

    private static int heightOf(Object item) {
        // Command rows report their own height; any other row uses the popup row height.
        if (item instanceof MenuCommand) {
            return ((MenuCommand) item).getHeight();
        }
        return PopupMenu.rowHeight();
    }

    /** The bottom edge of row index when the list starts at scrollTop. */
    private int rowBottom(int index) {
        Vector items = currentItems();
        int y = listTop();
        // The loop also stops at the end of the list, so an index past the end gives the bottom of
        // the last row.
        for (int i = scrollTop; i <= index && i < items.size(); i++) {
            y += heightOf(items.elementAt(i));
        }
        return y;
    }

    private int listBottom() {
        return GameCanvas.screenHeight - GameCanvas.softKeyHeight;
    }

    /** The row under screen position y, or -1. */
    private int rowAt(int y) {
        Vector items = currentItems();
        int top = listTop();
        // Rows that start at or below listBottom are not drawn, so taps there return -1.
        for (int i = scrollTop; i < items.size() && top < listBottom(); i++) {
            int bottom = top + heightOf(items.elementAt(i));
            if (y >= top && y < bottom) {
                return i;
            }
            top = bottom;
        }
        return -1;
    }

    public final void setSelected(int index) {
        selectedIndex = index;
        updateSelection();
    }

    public final void refreshPreview() {
        dirty = true;
        updateSelection();
    }

    public final void selectTab(int tab) {
        if (tab < 0 || tab >= tabItems.length) {
            return;
        }
        selectedTab = tab;
        // Switching tabs always starts at the first row, scrolled to the top.
        selectedIndex = 0;
        scrollTop = 0;
        updateSelection();
    }

    public final void choose() {
        Vector items = currentItems();
        // A command row performs itself; a plain row, or no row at all, falls back to the tab's
        // left command.
        if (selectedIndex >= 0 && selectedIndex < items.size() && items.elementAt(selectedIndex) instanceof MenuCommand) {
            ((MenuCommand) items.elementAt(selectedIndex)).perform();
        } else if (leftCommand != null) {
            leftCommand.perform();
        }
    }

    public final void onDialogCommand(int command, int value) {
        if (command == -1) {
            close();
        }
    }

    public final void keyPressed(int key) {
        int count = currentItems().size();
        if (key == 4) {
            // Left and right wrap around the tabs. Math.max avoids a division by zero when there
            // are no tabs: the result is then 0, and selectTab ignores it.
            selectTab((selectedTab + tabItems.length - 1) % Math.max(1, tabItems.length));
        } else if (key == 6) {
            selectTab((selectedTab + 1) % Math.max(1, tabItems.length));
        } else if (key == 2 && count > 0) {
            setSelected((selectedIndex + count - 1) % count);
        } else if (key == 8 && count > 0) {
            setSelected((selectedIndex + 1) % count);
        } else if (key == 5) {
            choose();
        } else {
            super.keyPressed(key);
        }
    }

    public final void updateKeys() {
        if (GameCanvas.pointerPressed) {
            // A tap above the list area, on the tab row or the header rows, picks a tab by
            // horizontal position: with 3 tabs on a 240-pixel screen, x 170 gives 170 * 3 / 240 =
            // 2.
            if (GameCanvas.pointerY < listTop() && titles.length > 0) {
                GameCanvas.pointerPressed = false;
                selectTab(GameCanvas.pointerX * titles.length / Math.max(1, GameCanvas.screenWidth));
                return;
            }
            int index = rowAt(GameCanvas.pointerY);
            if (index >= 0) {
                GameCanvas.pointerPressed = false;
                // The first tap on a row selects it, and a second tap on the same row chooses it.
                if (index == selectedIndex) {
                    choose();
                } else {
                    setSelected(index);
                }
                return;
            }
        }
        super.updateKeys();
    }

    private int listTop() {
        // Matches the tab row height used by paint, plus one popup row for each header line.
        int top = GameCanvas.titleFont.getHeight() + 6;
        if (header != null) {
            top += header.size() * PopupMenu.rowHeight();
        }
        return top;
    }

    private static String textOf(Object item) {
        if (item instanceof MenuCommand) {
            return ((MenuCommand) item).label;
        }
        return String.valueOf(item);
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawBackground(g);
        int tabHeight = GameCanvas.titleFont.getHeight() + 6;
        int count = titles.length;
        if (count > 0) {
            // the tab row and the list's frame; left and right switch tabs
            int tabWidth = (GameCanvas.screenWidth - 6) / count;
            GameCanvas.skin.drawSelectorRow(g, 0, 0, listBottom(), GameCanvas.screenWidth, selectedTab, 0, tabWidth, tabWidth, tabHeight, count, count, tabTicks, tabStyles, titles[selectedTab]);
            if (count > 1) {
                GameCanvas.skin.drawScrollArrows(g, 4, tabHeight / 2, GameCanvas.screenWidth - 8, 0, 0);
            }
        }
        int rowHeight = PopupMenu.rowHeight();
        int y = tabHeight;
        if (header != null) {
            for (int i = 0; i < header.size(); i++) {
                GameCanvas.font.drawString(g, textOf(header.elementAt(i)), 7, y + 2, 0);
                y += rowHeight;
            }
        }
        Vector items = currentItems();
        // Drawing stops once y reaches listBottom; y moves down by each row's own height.
        for (int i = scrollTop; i < items.size() && y < listBottom(); i++) {
            Object item = items.elementAt(i);
            if (item instanceof MenuCommand) {
                ((MenuCommand) item).paint(g, 3, y, GameCanvas.screenWidth - 6, i == selectedIndex);
            } else {
                if (i == selectedIndex) {
                    GameCanvas.skin.drawHighlight(g, 3, y, GameCanvas.screenWidth - 6, heightOf(item));
                }
                GameCanvas.font.drawString(g, textOf(item), 7, y + 2, 0);
            }
            y += heightOf(item);
        }
        // The preview actor is drawn over the list, at three quarters of the width and one row
        // below the tabs.
        if (previewMode && GameScreen2.tempActor != null) {
            GameScreen2.tempActor.drawAvatar(g, GameCanvas.screenWidth * 3 / 4, tabHeight + rowHeight, false);
        }
        GameCanvas.resetClip(g);
        super.paint(g);
    }
}
