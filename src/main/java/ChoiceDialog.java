/*
 * Runs one shared dialog in either of two modes: a list of option rows that are toggled in place,
 * or a list of commands where choosing one runs it. Each show call fills the whole state and opens
 * the dialog. Keys and touch both move the selection and go through choose, which toggles options
 * or closes the dialog and then performs the chosen command. boxHeight and listTop use the same
 * font heights, wrapped text and row count as paint, so the touch hit area matches the drawn rows.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog with a title, a text and a list: either option rows (MenuItem, kind 2 = one of several)
 * or MenuCommands (choosing one closes the dialog and performs it).
 */
public final class ChoiceDialog extends BaseScreen
{
    /**
     * The single instance; each show call overwrites whatever the last one left.
     */
    public static ChoiceDialog instance;

    public String title;
    public String text;
    /**
     * After either show call exactly one of options and commands is set; count and label look at
     * options first.
     */
    public MenuItem[] options;
    public Vector commands;
    public int selected;

    public static ChoiceDialog getInstance() {
        if (instance == null) {
            instance = new ChoiceDialog();
        }
        return instance;
    }

    /**
     * Option mode has no left or centre key; the caller's command goes on the right, and the
     * selection starts at the first row.
     */
    public final void show(MenuItem[] options, String title, String text, MenuCommand okCommand) {
        this.options = options;
        this.commands = null;
        this.title = title;
        this.text = text;
        this.selected = 0;
        this.leftCommand = null;
        this.centerCommand = null;
        this.rightCommand = okCommand;
        GameCanvas.openDialog(this);
    }

    /**
     * Command mode clears the text so the list starts right under the title; the left key chooses
     * and the right key closes.
     */
    public final void show(String title, Vector commands) {
        this.options = null;
        this.commands = commands;
        this.title = title;
        this.text = null;
        this.selected = 0;
        this.leftCommand = new MenuCommand(Texts.selectLabel, -1);
        this.centerCommand = null;
        this.rightCommand = new MenuCommand(Texts.closeLabel, new CloseDialogAction());
        GameCanvas.openDialog(this);
    }

    private int count() {
        if (options != null) {
            return options.length;
        }
        // Zero when neither list is set, so the key moves and the touch hit area are skipped.
        return commands == null ? 0 : commands.size();
    }

    private String label(int i) {
        if (options != null) {
            // An option without a label shows its one-based position, so index 2 shows "3".
            return options[i].label == null ? String.valueOf(i + 1) : options[i].label;
        }
        return ((MenuCommand) commands.elementAt(i)).label;
    }

    public final void choose(int index) {
        // Out-of-range indexes are ignored, for example a rounding from a touch on the box's
        // bottom padding.
        if (index < 0 || index >= count()) {
            return;
        }
        selected = index;
        if (options != null) {
            // Kind 2 rows act as one of several: choosing row 1 of three enables row 1 and
            // disables rows 0 and 2. Rows of any other kind flip only their own state.
            if (options[index].kind == 2) {
                for (int i = 0; i < options.length; i++) {
                    options[i].setEnabled(i == index);
                }
            } else {
                options[index].setEnabled(!options[index].enabled);
            }
            return;
        }
        MenuCommand command = (MenuCommand) commands.elementAt(index);
        // The dialog is closed before the command runs, so the command acts with this dialog
        // already gone.
        close();
        command.perform();
    }

    public final void keyPressed(int key) {
        int count = count();
        if (key == 2 && count > 0) {
            // Adding count before subtracting keeps the index non-negative: from 0 with 4 rows, (0
            // + 4 - 1) % 4 = 3, which wraps to the last row.
            selected = (selected + count - 1) % count;
        } else if (key == 8 && count > 0) {
            selected = (selected + 1) % count;
        } else if (key == 5) {
            choose(selected);
        } else if (key == GameCanvas.KEY_SOFT_LEFT && commands != null) {
            choose(selected);
        } else {
            super.keyPressed(key);
        }
    }

    public final void updateKeys() {
        int rowHeight = PopupMenu.rowHeight();
        int top = listTop();
        // The hit area covers the rows, inset 10 px on each side. The row is (pointerY - top) /
        // rowHeight, so 45 px below top with 20 px rows picks row 2. Clearing pointerPressed keeps
        // the soft-key check from taking the same press.
        if (GameCanvas.pointerPressed && GameCanvas.isPointerIn(10, top, GameCanvas.screenWidth - 20, rowHeight * count())) {
            GameCanvas.pointerPressed = false;
            choose((GameCanvas.pointerY - top) / rowHeight);
            return;
        }
        MenuCommand command = touchedSoftKey(leftCommand, centerCommand, rightCommand);
        if (command != null) {
            // In command mode the left soft key chooses the highlighted row instead of performing
            // its own placeholder command.
            if (commands != null && command == leftCommand) {
                choose(selected);
            } else {
                command.perform();
            }
        }
    }

    private int textLines() {
        // Uses the same wrap width as paint, so the computed box height matches the drawn lines.
        return text == null ? 0 : GameCanvas.font.wrapText(text, GameCanvas.screenWidth - 32).length;
    }

    private int boxHeight() {
        // Title height plus an 8 px gap, then the text lines and the rows, then 8 px of bottom
        // padding.
        return GameCanvas.titleFont.getHeight() + 8 + textLines() * GameCanvas.font.getHeight() + count() * PopupMenu.rowHeight() + 8;
    }

    private int listTop() {
        // The box is centred vertically. The list starts after the title gap and the text, the
        // same offset paint reaches through lineY.
        int y = GameCanvas.halfHeight - boxHeight() / 2;
        return y + GameCanvas.titleFont.getHeight() + 8 + textLines() * GameCanvas.font.getHeight();
    }

    public final void paint(Graphics g) {
        int height = boxHeight();
        int y = GameCanvas.halfHeight - height / 2;
        MessageBox.drawBox(g, 10, y, GameCanvas.screenWidth - 20, height, title, GameCanvas.titleFont.getHeight() + 4);
        int lineY = y + GameCanvas.titleFont.getHeight() + 8;
        if (text != null) {
            String[] lines = GameCanvas.font.wrapText(text, GameCanvas.screenWidth - 32);
            for (int i = 0; i < lines.length; i++) {
                // Anchor 2 centres each wrapped line on the screen's middle.
                GameCanvas.font.drawString(g, lines[i], GameCanvas.halfWidth, lineY, 2);
                lineY += GameCanvas.font.getHeight();
            }
        }
        int rowHeight = PopupMenu.rowHeight();
        for (int i = 0; i < count(); i++) {
            int rowY = lineY + i * rowHeight;
            if (i == selected) {
                GameCanvas.skin.drawHighlight(g, 12, rowY, GameCanvas.screenWidth - 24, rowHeight);
            }
            if (options != null) {
                Resources.optionLabel = label(i); // the skin's option draws its box and this label
                GameCanvas.skin.drawOption(g, 16, rowY, options[i].kind, options[i].enabled);
            } else {
                GameCanvas.font.drawString(g, label(i), 16, rowY + 2, 0);
            }
        }
        paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }
}
