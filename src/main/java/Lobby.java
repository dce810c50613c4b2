/*
 * Holds a shared background and foreground image as static fields.
 */
import javax.microedition.lcdui.Image;

public final class Lobby {
    public static Image background;
    public static Image foreground;
}
