/*
 * A static loading box. show stores the text, sets visible and repaints; hide clears visible and
 * repaints; paint draws the box centred on screen only while visible.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A "loading" box with a spinner, shown over everything until hidden.
 */
public final class LoadingIndicator
{
    public static String text;
    public static boolean visible;

    public static void show(String message) {
        text = message;
        visible = true;
        GameCanvas.refresh();
    }

    public static void hide() {
        visible = false;
        GameCanvas.refresh();
    }

    public static void paint(Graphics g) {
        if (!visible) {
            return;
        }
        Drawable font = GameCanvas.font;
        // Text width plus 40 leaves room for the spinner at the left and the text starting 22
        // pixels in; null text counts as width 0.
        int width = (text == null ? 0 : font.stringWidth(text)) + 40;
        int height = font.getHeight() + 16;
        int x = GameCanvas.halfWidth - width / 2;
        int y = GameCanvas.halfHeight - height / 2;
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.drawRect(x, y, width - 1, height - 1);
        // One of four 5-pixel squares in a 2x2 grid is dark, and the dark one advances every two
        // frames: frameCount 6 gives dot 3, the bottom-right square.
        int dot = GameCanvas.frameCount / 2 % 4;
        for (int i = 0; i < 4; i++) {
            g.setColor(i == dot ? 0x000000 : 0xC0C0C0);
            g.fillRect(x + 6 + (i % 2) * 6, y + height / 2 - 6 + (i / 2) * 6, 5, 5);
        }
        font.drawString(g, text, x + 22, y + 8, 0);
    }
}
