/*
 * Holds a shared cursor image and an image array as static fields; nothing in this class sets
 * them.
 */
import javax.microedition.lcdui.Image;

public final class Board {
    public static Image cursorImage;
    public static Image[] images;
}
