import javax.microedition.lcdui.Graphics;

/*
 * The current window (x, y, width) and the paint helper of the skin. No screen opens a window of
 * its own: active() answers a window over the whole screen.
 */
public final class Panel {
    public static int[] palette;
    public static int contentTop;
    public static SpriteSheet arrowSprites;
    public static SpriteSheet scrollArrows;
    private static Panel current;
    public int x;
    public int y;
    public int width;

    public static Panel active() {
        if (current == null) {
            current = new Panel();
            current.width = GameCanvas.screenWidth;
        }
        return current;
    }

    public static void fillRect(int x, int y, int w, int h, int rgb, Graphics g) {
        g.setColor(rgb);
        g.fillRect(x, y, w, h);
    }
}
