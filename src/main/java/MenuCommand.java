/*
 * A command that labels a soft key or a list row and, when chosen, runs in one of three ways: its
 * own Action, an ActionHandler given its code, or the current screen's onDialogCommand given its
 * code and row index. As a row it paints its label, with a highlight behind the selected one.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A soft-key or menu command: a label and what happens when it is chosen.
 * As a row of a list it paints its label; list rows may override paint/getHeight.
 */
public class MenuCommand
{
    public String label;
    public int code;
    public int index;
    public ActionHandler handler;
    public Action action;

    public MenuCommand(String label, int code, ActionHandler handler) {
        this.label = label;
        this.code = code;
        // Index -1 marks a command that is not a list row.
        this.index = -1;
        this.handler = handler;
    }

    public MenuCommand(String label, int code) {
        this.label = label;
        this.code = code;
        this.index = -1;
    }

    public MenuCommand(String label, int code, int index) {
        this.label = label;
        this.code = code;
        this.index = index;
    }

    public MenuCommand(String label, Action action) {
        this.label = label;
        // Code -1 only matters if action is null, since perform tries the action first.
        this.code = -1;
        this.index = -1;
        this.action = action;
    }

    /**
     * Tries the action, then the handler, then the screen; with none of them and no current
     * screen, choosing does nothing.
     */
    public final void perform() {
        if (action != null) {
            action.execute();
        } else if (handler != null) {
            handler.onCommand(code);
        } else if (GameCanvas.currentScreen != null) {
            GameCanvas.currentScreen.onDialogCommand(code, index);
        }
    }

    public int getHeight() {
        // Four pixels taller than the font, matching the 2-pixel top offset used in paint.
        return GameCanvas.font.getHeight() + 4;
    }

    public void paint(Graphics g, int x, int y, int width, boolean selected) {
        if (selected) {
            GameCanvas.skin.drawHighlight(g, x, y, width, getHeight());
        }
        GameCanvas.font.drawString(g, label, x + 4, y + 2, 0);
    }
}
