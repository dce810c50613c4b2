/*
 * Shows a centred dialog whose height follows the number of wrapped text lines. setText must run
 * for any text to appear, because paint draws only lines, which the constructor leaves empty. Keys
 * and soft-key touches pick a command through choose, and drawBox paints the frame and the title
 * band.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A dialog box with a title, wrapped text and up to three soft-key commands.
 * Choosing a command closes the box first, then performs the command.
 */
public final class MessageBox extends BaseScreen
{
    public String title;
    public String text;
    public String[] lines;
    public int icon;
    /**
     * When set, the right soft key closes the box if that key has no command.
     */
    public boolean closable;
    public boolean autoClose;

    public MessageBox(String title, int icon, MenuCommand left, MenuCommand right, boolean autoClose) {
        this.title = title;
        this.icon = icon;
        this.leftCommand = left;
        this.rightCommand = right;
        this.autoClose = autoClose;
        this.lines = new String[0];
    }

    public final void setText(String text) {
        this.text = text;
        // Wraps 12 pixels narrower than the box to leave a margin.
        this.lines = GameCanvas.font.wrapText(text, boxWidth() - 12);
    }

    public static int boxWidth() {
        // Leaves ten pixels of screen on each side of the box.
        return GameCanvas.screenWidth - 20;
    }

    public final void keyPressed(int key) {
        // Key 5 fires the left command when no centre command exists; other keys go through
        // commandForKey.
        MenuCommand command = key == 5 && centerCommand == null ? leftCommand : commandForKey(key);
        if (command != null) {
            choose(command);
        } else if (closable && key == GameCanvas.KEY_SOFT_RIGHT) {
            close();
        }
    }

    public final void choose(MenuCommand command) {
        // Without autoClose the box stays open while the command runs.
        if (autoClose) {
            close();
        }
        command.perform();
    }

    public final void updateKeys() {
        MenuCommand command = touchedSoftKey(leftCommand, centerCommand, rightCommand);
        if (command != null) {
            choose(command);
        }
    }

    public final void paint(Graphics g) {
        int lineHeight = GameCanvas.font.getHeight();
        int titleHeight = title != null && title.length() > 0 ? GameCanvas.titleFont.getHeight() + 4 : 0;
        int width = boxWidth();
        // For example, a 14-pixel font, three lines and no title give a height of 54 pixels,
        // centred on the screen.
        int height = titleHeight + lines.length * lineHeight + 12;
        int x = GameCanvas.halfWidth - width / 2;
        int y = GameCanvas.halfHeight - height / 2;
        drawBox(g, x, y, width, height, title, titleHeight);
        for (int i = 0; i < lines.length; i++) {
            // The text starts 6 pixels below the title band.
            GameCanvas.font.drawString(g, lines[i], GameCanvas.halfWidth, y + titleHeight + 6 + i * lineHeight, 2);
        }
        paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }

    /** A dialog box in the skin's corner frame, its title in the skin's band titleHeight high (none when 0). */
    public static void drawBox(Graphics g, int x, int y, int width, int height, String title, int titleHeight) {
        GameCanvas.skin.drawCornerFrame(g, x, y, width, height);
        if (titleHeight > 0) {
            // The clip is inset by one pixel, so the band, filled across the full screen width,
            // stays inside the frame's sides.
            g.setClip(x + 1, y, width - 2, height);
            GameCanvas.skin.fillBand(g, y, GameCanvas.screenWidth, y + titleHeight - 1);
            // Restores the full clip before the title and anything drawn after it.
            GameCanvas.resetClip(g);
            GameCanvas.titleFont.drawString(g, title, x + width / 2, y + 3, 2);
        }
    }
}
