/*
 * A single static image array, null until assigned.
 */
import javax.microedition.lcdui.Image;

public final class Inbox {
    public static Image[] images;
}
