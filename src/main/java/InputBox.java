/*
 * Shows a system TextBox prefilled with selectedItem.text and limited to 100 characters. The two
 * showInput forms decide what OK does: run an action, or pass a command id to the current screen's
 * onDialogCommand. Either way, the display returns to the game canvas before that happens.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Text input: shows a system TextBox; on OK the text goes to selectedItem and the
 * command id goes to the current screen's onDialogCommand (or the action runs).
 */
public final class InputBox implements CommandListener
{
    public TextField selectedItem = new TextField();
    public int command;
    public int mode;
    public Action action;
    public TextBox box;
    private Command okCommand;
    private Command cancelCommand;

    /**
     * Clears action so that OK reports the command id instead of running a stale action.
     */
    public final void showInput(String title, int command, int mode) {
        this.command = command;
        this.mode = mode;
        this.action = null;
        open(title);
    }

    public final void showInput(String title, Action action) {
        // Id -1 marks the action form; mode keeps its previous value.
        this.command = -1;
        this.action = action;
        open(title);
    }

    private void open(String title) {
        box = new TextBox(title, selectedItem.text, 100, javax.microedition.lcdui.TextField.ANY);
        // New Command objects are made on each open, and commandAction tells OK apart by identity.
        okCommand = new Command(Texts.okLabel, Command.OK, 1);
        cancelCommand = new Command(Texts.cancelLabel, Command.CANCEL, 2);
        box.addCommand(okCommand);
        box.addCommand(cancelCommand);
        box.setCommandListener(this);
        Display.getDisplay(DucHuy.instance).setCurrent(box);
    }

    /** The typed text as a number, 0 when it is empty or not a number. */
    public final int getValue() {
        try {
            // Surrounding spaces are trimmed: " 42 " gives 42, while "4x" or a value beyond int
            // range gives 0.
            return Integer.parseInt(selectedItem.text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void close() {
        // The null check makes a second close harmless; only the first one switches the display
        // back to the game canvas.
        if (box != null) {
            box = null;
            Display.getDisplay(DucHuy.instance).setCurrent(GameCanvas.canvas);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // The text is read before close, because close drops the box reference.
            selectedItem.text = box.getString();
            close();
            // An action takes priority over the command id, and the value passed to
            // onDialogCommand is always 0.
            if (action != null) {
                action.execute();
            } else if (GameCanvas.currentScreen != null) {
                GameCanvas.currentScreen.onDialogCommand(command, 0);
            }
        } else {
            // Any command other than OK closes without copying the text, so selectedItem.text
            // keeps its old value.
            close();
        }
    }
}
