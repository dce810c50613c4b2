/*
 * Shared static position arrays for avatars, cards and labels, plus an image array.
 */
import javax.microedition.lcdui.Image;

public final class TableLayout {
    public static Location[] avatarPositions;
    public static Location[] cardPositions;
    public static Location[] labelPositions;
    public static Image[] images;
}
