import javax.microedition.lcdui.Graphics;

/*
 * Plain stand-in: an avatar row of the shop grid (MenuRenderer.drawGridCell). Its picture and data
 * are not known, so it paints nothing.
 */
public final class Avatar {
    public final void paint(Graphics g, int x, int y) {
    }
}
