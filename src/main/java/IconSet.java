/*
 * A static array with two image slots, both null until assigned.
 */
import javax.microedition.lcdui.Image;

public final class IconSet {
    public static Image[] images = new Image[2];
}
