/*
 * Shared card size, 54 by 72 pixels, and a static card image array.
 */
import javax.microedition.lcdui.Image;

public final class CardView {
    public static int cardWidth = 54;
    public static int cardHeight = 72;
    public static Image[] images;
}
