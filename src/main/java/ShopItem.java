import javax.microedition.lcdui.Graphics;

/*
 * Plain stand-in: an item cell of the shop grid (MenuRenderer.drawGridCell calls
 * draw(g, frame, x, y, anchor)). Its picture is not known, so it draws nothing.
 */
public final class ShopItem {
    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
    }
}
