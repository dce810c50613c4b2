import javax.microedition.lcdui.Graphics;

/*
 * Plain stand-in: an avatar row of the shop grid (MenuRenderer.drawGridCell). Its picture and data
 * come with the shop job; until then it paints nothing.
 */
public final class Avatar {
    public final void paint(Graphics g, int x, int y) {
    }
}
