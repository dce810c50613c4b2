/*
 * Static HUD state: soft-key bar and title sizes, a header height of 20 by default, a message
 * count, and message and overlay images.
 */
import javax.microedition.lcdui.Image;

public final class Hud {
    public static int softKeyBarHeight;
    public static int softKeyWidth;
    public static int titleHeight;
    public static int headerHeight = 20;
    public static int messageCount;
    public static Image messageIcon;
    public static Image overlayImage;
    public static Image overlayExtraImage;
}
