/*
 * Holds, in static fields, one screen and a two-slot array of frame images.
 */
import javax.microedition.lcdui.Image;

public final class PlayScreen {
    public static BaseScreen screen;
    public static Image[] frameImages = new Image[2];
}
