/*
 * Keeps a first-in, first-out queue of toast messages plus one current message, all static and
 * shared by every caller. show enqueues a message, update counts the current one down and moves to
 * the next when it expires, and paint draws the current text in a box across the top of the
 * screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The toast line at the top of the screen: queued messages shown one after another.
 */
public final class Overlay
{
    /**
     * Measured in calls to update, not milliseconds, so a message stays for 60 updates unless
     * dismissed.
     */
    public static final int SHOW_TIME = 60;

    public static Overlay current;
    public static Vector queue = new Vector();

    public String text;
    public int time;

    public Overlay(String text) {
        this.text = text;
        this.time = SHOW_TIME;
    }

    public static void show(String text) {
        queue.addElement(new Overlay(text));
        // Only promotes at once when nothing is showing; otherwise the new message waits until
        // update or dismiss advances.
        if (current == null) {
            next();
        }
    }

    private static void next() {
        if (queue.size() > 0) {
            current = (Overlay) queue.elementAt(0);
            queue.removeElementAt(0);
        } else {
            current = null;
        }
    }

    public static void dismiss() {
        next();
    }

    public static void clear() {
        queue.removeAllElements();
        current = null;
    }

    public static void update() {
        if (current != null) {
            current.time--;
            if (current.time <= 0) {
                next();
            }
        }
    }

    public static void paint(Graphics g) {
        if (current == null) {
            return;
        }
        String[] lines = GameCanvas.smallFont.wrapText(current.text, GameCanvas.screenWidth - 8);
        int lineHeight = GameCanvas.smallFont.getHeight();
        // Wrapped lines plus 2 pixels of padding above and below; for example three 12-pixel lines
        // give 40.
        int height = lines.length * lineHeight + 4;
        g.setColor(0xFFFFE0);
        g.fillRect(0, 0, GameCanvas.screenWidth, height);
        g.setColor(0x404040);
        g.drawRect(0, 0, GameCanvas.screenWidth - 1, height - 1);
        for (int i = 0; i < lines.length; i++) {
            GameCanvas.smallFont.drawString(g, lines[i], GameCanvas.halfWidth, 2 + i * lineHeight, 2);
        }
    }
}
