/*
 * Static holders for hero drawing: a sprite sheet, a highlight image and a cache table.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class HeroView {
    public static SpriteSheet sprites;
    public static Image highlightImage;
    public static Hashtable cache;
}
