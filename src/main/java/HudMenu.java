/*
 * A singleton command menu drawn over the screen it was opened from, with its box geometry taken
 * from PopupMenu helpers. activate marks it open, records it in current and shows it. Keys,
 * pointer taps and soft keys move the selection or choose. choose closes the menu first and then
 * hands the picked command to PopupMenu.runCommand together with the covered screen. update and
 * paint forward to that covered screen first, so it keeps running and stays visible under the
 * list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game action menu: a list of commands shown over the screen it was opened from.
 */
public final class HudMenu extends BaseScreen
{
    /**
     * Created lazily by getInstance; current is set only between activate and close.
     */
    public static HudMenu instance;
    public static HudMenu current;

    /**
     * Holds MenuCommand objects, since choose casts each element to that type.
     */
    public Vector items = new Vector();
    public int selected;
    public boolean isOpen;

    public static HudMenu getInstance() {
        if (instance == null) {
            instance = new HudMenu();
        }
        return instance;
    }

    public HudMenu() {
        leftCommand = new MenuCommand(Texts.selectLabel, -1);
        rightCommand = new MenuCommand(Texts.closeLabel, -1);
    }

    public final MenuCommand createCommand(String label, Action action, int id) {
        MenuCommand command = new MenuCommand(label, action);
        command.code = id;
        return command;
    }

    public final void setItems(Vector items) {
        this.items = items;
        // Keeps the selection in range when the new list is shorter: for example, selected 3 with
        // 2 new items becomes 0.
        if (selected >= items.size()) {
            selected = 0;
        }
    }

    public final void activate() {
        // Guards against a second show while the menu is already up.
        if (isOpen) {
            return;
        }
        isOpen = true;
        current = this;
        show();
    }

    public static void refresh() {
        // The same range fix as setItems, applied to the singleton before repainting; it does
        // nothing when no menu was created.
        if (instance != null && instance.selected >= instance.items.size()) {
            instance.selected = 0;
        }
        GameCanvas.refresh();
    }

    public final void close() {
        isOpen = false;
        current = null;
        super.close();
    }

    public final void choose() {
        if (selected < 0 || selected >= items.size()) {
            return;
        }
        MenuCommand command = (MenuCommand) items.elementAt(selected);
        // The covered screen is read before close, so the command runs for that screen once the
        // menu is gone.
        BaseScreen owner = previous;
        close();
        PopupMenu.runCommand(command, owner);
    }

    public final void update() {
        if (previous != null) {
            previous.update();
        }
    }

    public final void keyPressed(int key) {
        if (key == 2 && items.size() > 0) {
            // Adding size - 1 instead of subtracting 1 keeps the value non-negative, so Up wraps
            // around: with 3 items, 0 becomes 2.
            selected = (selected + items.size() - 1) % items.size();
        } else if (key == 8 && items.size() > 0) {
            selected = (selected + 1) % items.size();
        } else if (key == 5 || key == GameCanvas.KEY_SOFT_LEFT) {
            choose();
        } else if (key == GameCanvas.KEY_SOFT_RIGHT) {
            close();
        }
    }

    public final void updateKeys() {
        int width = PopupMenu.boxWidth(items);
        int x = PopupMenu.boxX(0, width);
        int y = PopupMenu.boxY(0, items.size());
        int rowHeight = PopupMenu.rowHeight();
        // Uses the same box geometry as paint, so a tap lands on the row that is drawn there. The
        // press flag is cleared so the tap is handled only once. The row is (pointerY - y) /
        // rowHeight: with 20-pixel rows, a tap 45 pixels below the top picks row 2.
        if (GameCanvas.pointerPressed && GameCanvas.isPointerIn(x, y, width, rowHeight * items.size())) {
            GameCanvas.pointerPressed = false;
            selected = (GameCanvas.pointerY - y) / rowHeight;
            choose();
            return;
        }
        MenuCommand command = touchedSoftKey(leftCommand, null, rightCommand);
        if (command == leftCommand) {
            choose();
        } else if (command == rightCommand) {
            close();
        }
    }

    public final void paint(Graphics g) {
        // The covered screen is painted first so the menu box and soft keys appear on top of it.
        if (previous != null) {
            previous.paint(g);
        }
        GameCanvas.resetClip(g);
        int width = PopupMenu.boxWidth(items);
        PopupMenu.paintList(g, items, selected, 0, PopupMenu.boxX(0, width), PopupMenu.boxY(0, items.size()), width, PopupMenu.rowHeight() * items.size());
        paintSoftKeys(g, leftCommand, null, rightCommand);
    }
}
