/*
 * Holds the ranking images in one shared static array, null until assigned.
 */
import javax.microedition.lcdui.Image;

public final class Ranking {
    public static Image[] images;
}
