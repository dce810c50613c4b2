import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: it owns three soft-key commands, gets a logic tick,
 * an input tick and a paint call from the canvas every frame.
 */
public class BaseScreen
{
    public static int dialogDepth;

    public MenuCommand leftCommand;
    public MenuCommand centerCommand;
    public MenuCommand rightCommand;
    public BaseScreen previous;

    public static void clearState() {
        dialogDepth = 0;
        GameCanvas.clearKeys();
        GameCanvas.pointerPressed = false;
        GameCanvas.pointerDragged = false;
        GameCanvas.pointerReleased = false;
    }

    public void show() {
        if (GameCanvas.currentScreen != this) {
            previous = GameCanvas.currentScreen;
            GameCanvas.currentScreen = this;
        }
        GameCanvas.refresh();
    }

    public void close() {
        if (GameCanvas.activeDialog == this) {
            GameCanvas.activeDialog = null;
            return;
        }
        if (GameCanvas.currentScreen == this && previous != null && previous != this) {
            GameCanvas.currentScreen = previous;
            previous = null;
            GameCanvas.refresh();
        }
    }

    public void update() {
    }

    public void updateKeys() {
        GameCanvas.skin.handleSoftKeyTouch(leftCommand, centerCommand, rightCommand);
    }

    public void paint(Graphics g) {
        paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }

    /** The command whose soft key the pointer was released on (the release is consumed), or null. */
    public static MenuCommand touchedSoftKey(MenuCommand left, MenuCommand center, MenuCommand right) {
        if (!GameCanvas.pointerReleased) {
            return null;
        }
        int slot = GameCanvas.skin.findTouchedSlot(); // the skin's soft-key places (layoutSoftKeys)
        MenuCommand command = slot == 0 ? left : slot == 1 ? center : slot == 2 ? right : null;
        if (command != null) {
            GameCanvas.pointerReleased = false;
        }
        return command;
    }

    public static void paintSoftKeys(Graphics g, MenuCommand left, MenuCommand center, MenuCommand right) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawSoftKeyBar(g);
        GameCanvas.skin.drawSoftKeyLabels(g, left, center, right);
    }

    public void keyPressed(int key) {
        MenuCommand command = commandForKey(key);
        if (command != null) {
            command.perform();
        }
    }

    /** The soft key's command for the left and right soft keys, the centre command for fire (5). */
    protected final MenuCommand commandForKey(int key) {
        if (key == GameCanvas.KEY_SOFT_LEFT) {
            return leftCommand;
        } else if (key == GameCanvas.KEY_SOFT_RIGHT) {
            return rightCommand;
        }
        return key == 5 ? centerCommand : null;
    }

    public void onDialogCommand(int command, int value) {
    }

    public void onMenuCommand(int command, int value) {
    }
}
