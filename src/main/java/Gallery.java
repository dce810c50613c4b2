/*
 * Keeps a single static array of images for shared use.
 */
import javax.microedition.lcdui.Image;

public final class Gallery {
    public static Image[] images;
}
