/*
 * Holds one shared array of images in a static field.
 */
import javax.microedition.lcdui.Image;

public final class Friends {
    public static Image[] images;
}
