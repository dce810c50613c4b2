/*
 * Shows a list of MenuCommands as a modal dialog over the current screen and runs the chosen one.
 * show sizes the box from the labels, places it by style (1 right-aligned, 2 centred, otherwise
 * left), records the current screen as owner and opens the dialog; keys, pointer and soft keys
 * then move the selection or choose. Choosing closes the popup first and only then dispatches
 * through runCommand, so the command runs with the popup already gone. The static callback runs
 * only on a close without a choice, because choose clears it before closing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A popup list of MenuCommands over the current screen.
 * A command without handler or action goes to the screen's onMenuCommand(code, index).
 */
public final class PopupMenu extends BaseScreen
{
    /**
     * One shared popup reused through getInstance; each show replaces its rows.
     */
    public static PopupMenu instance;
    /**
     * The row pressed by the pointer; a release chooses only while this is set, and close clears
     * it.
     */
    public static MenuCommand focused;
    /** Run once when the popup is closed without a choice (the home editor's furniture list). */
    public static Action callback;

    /**
     * show stores the caller's Vector itself, so later changes to that Vector show in the open
     * popup.
     */
    public Vector items = new Vector();
    /**
     * Index into items of the highlighted row; show resets it to 0.
     */
    public int selected;
    public int style;
    public BaseScreen owner;
    public int left;
    public int top;
    public int width;
    public int height;

    public static PopupMenu getInstance() {
        if (instance == null) {
            instance = new PopupMenu();
        }
        return instance;
    }

    public PopupMenu() {
        leftCommand = new MenuCommand(Texts.selectLabel, -1);
        rightCommand = new MenuCommand(Texts.closeLabel, new CloseDialogAction());
    }

    public final void show(Vector commands, int style) {
        this.items = commands;
        this.style = style;
        this.selected = 0;
        // The screen under the popup is recorded here so runCommand can hand plain commands back
        // to it after the popup has closed.
        this.owner = GameCanvas.currentScreen;
        this.width = boxWidth(commands);
        this.height = rowHeight() * commands.size();
        this.left = boxX(style, width);
        this.top = boxY(style, commands.size());
        // The box may not reach the soft-key bar: if it is taller, its height is rounded down to
        // whole rows and it moves to the top; e.g. rows 14 high and maxHeight 200 give 200 - 200 %
        // 14 = 196, fourteen rows.
        int maxHeight = GameCanvas.screenHeight - GameCanvas.softKeyHeight - 4;
        if (height > maxHeight) {
            height = maxHeight - maxHeight % rowHeight();
            top = 2;
        }
        GameCanvas.openDialog(this);
    }

    public final void close() {
        // The active dialog is cleared only if it is still this popup, so a dialog opened
        // meanwhile stays open.
        if (GameCanvas.activeDialog == this) {
            GameCanvas.activeDialog = null;
        }
        focused = null;
        if (callback != null) {
            // The callback is cleared before it runs, so an action that closes the popup again
            // cannot run it a second time.
            Action action = callback;
            callback = null;
            action.execute();
        }
    }

    public final void choose(int index) {
        // An out-of-range index, including any index on an empty list, does nothing.
        if (index < 0 || index >= items.size()) {
            return;
        }
        MenuCommand command = (MenuCommand) items.elementAt(index);
        // Clearing the callback first keeps close from running the no-choice action when a row
        // really was chosen.
        callback = null;
        close();
        runCommand(command, owner);
    }

    public static void runCommand(MenuCommand command, BaseScreen owner) {
        // A command with neither action nor handler goes to the owner's onMenuCommand with its
        // code and index; with no owner it falls to perform.
        if (command.action == null && command.handler == null && owner != null) {
            owner.onMenuCommand(command.code, command.index);
        } else {
            command.perform();
        }
    }

    public final void keyPressed(int key) {
        // An empty list cannot be navigated, so any key closes it; this also keeps the modulo
        // below from dividing by zero.
        if (items.size() == 0) {
            close();
            return;
        }
        if (key == 2) {
            // Adding size before subtracting keeps the index non-negative, so up from row 0 wraps
            // to the last; e.g. 5 rows and selected 0 give (0 + 5 - 1) % 5 = 4.
            selected = (selected + items.size() - 1) % items.size();
        } else if (key == 8) {
            selected = (selected + 1) % items.size();
        } else if (key == 5 || key == GameCanvas.KEY_SOFT_LEFT) {
            choose(selected);
        } else if (key == GameCanvas.KEY_SOFT_RIGHT) {
            close();
        }
    }

    private int firstVisible() {
        // Scrolls just enough to keep the selection on the last visible row; e.g. 5 visible rows
        // and selected 7 start the view at row 3.
        int rows = height / rowHeight();
        return selected >= rows ? selected - rows + 1 : 0;
    }

    public final void updateKeys() {
        int rowHeight = rowHeight();
        // A press inside the box only highlights a row and the release chooses it; a press outside
        // but above the soft-key bar closes, while one on the bar is left to the soft-key check
        // below.
        if (GameCanvas.pointerPressed) {
            GameCanvas.pointerPressed = false;
            if (GameCanvas.isPointerIn(left, top, width, height)) {
                int index = firstVisible() + (GameCanvas.pointerY - top) / rowHeight;
                if (index >= items.size()) {
                    return;
                }
                selected = index;
                focused = (MenuCommand) items.elementAt(selected);
            } else if (GameCanvas.pointerY < GameCanvas.screenHeight - GameCanvas.softKeyHeight) {
                close();
                return;
            }
        }
        // A release chooses only after a press inside set focused and only if the pointer is still
        // in the box; released elsewhere, the press is dropped.
        if (GameCanvas.pointerReleased && focused != null) {
            GameCanvas.pointerReleased = false;
            if (GameCanvas.isPointerIn(left, top, width, height)) {
                choose(selected);
                return;
            }
            focused = null;
        }
        MenuCommand command = touchedSoftKey(leftCommand, null, rightCommand);
        if (command == leftCommand) {
            choose(selected);
        } else if (command == rightCommand) {
            close();
        }
    }

    public final void paint(Graphics g) {
        paintList(g, items, selected, firstVisible(), left, top, width, height);
        paintSoftKeys(g, leftCommand, null, rightCommand);
    }

    public static int rowHeight() {
        return GameCanvas.font.getHeight() + 4;
    }

    public static int boxWidth(Vector commands) {
        int width = 60;
        for (int i = 0; i < commands.size(); i++) {
            int w = GameCanvas.font.stringWidth(((MenuCommand) commands.elementAt(i)).label) + 16;
            if (w > width) {
                width = w;
            }
        }
        // Widest label plus 16 px, at least 60, capped at the screen width minus 8.
        return width > GameCanvas.screenWidth - 8 ? GameCanvas.screenWidth - 8 : width;
    }

    public static int boxX(int style, int width) {
        if (style == 1) {
            return GameCanvas.screenWidth - width - 2;
        }
        if (style == 2) {
            return GameCanvas.halfWidth - width / 2;
        }
        return 2;
    }

    public static int boxY(int style, int count) {
        int height = count * rowHeight();
        if (style == 2) {
            return GameCanvas.halfHeight - height / 2;
        }
        // Non-centred boxes sit 2 px above the soft-key bar, clamped to the top edge when too
        // tall.
        int y = GameCanvas.screenHeight - GameCanvas.softKeyHeight - height - 2;
        return y < 0 ? 0 : y;
    }

    /** The rows from first on in the skin's border (MenuRenderer.drawBorder); each row paints itself, the selected one highlighted. */
    public static void paintList(Graphics g, Vector commands, int selected, int first, int x, int y, int width, int height) {
        int rowHeight = rowHeight();
        GameCanvas.skin.drawBorder(g, x, y, width, height);
        // The clip keeps rows from painting outside the box; resetClip restores it afterwards.
        g.setClip(x, y, width, height);
        // Stops at the end of the list or at the first row that would start below the box.
        for (int i = first; i < commands.size() && (i - first) * rowHeight < height; i++) {
            ((MenuCommand) commands.elementAt(i)).paint(g, x + 3, y + (i - first) * rowHeight, width - 6, i == selected);
        }
        GameCanvas.resetClip(g);
    }

    /** Shows list rows (TextEntry / TaskEntry) as a popup: each row's command is what choosing it does. */
    public final void showList(Vector rows, int style) {
        // Rows of any other type are skipped, so the popup can hold fewer entries than there were
        // rows.
        Vector commands = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.elementAt(i);
            if (row instanceof TextEntry) {
                commands.addElement(((TextEntry) row).command);
            } else if (row instanceof TaskEntry) {
                commands.addElement(((TaskEntry) row).command);
            }
        }
        show(commands, style);
    }
}
