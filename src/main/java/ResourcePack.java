import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Stand-in: the pack file format is not known here, so an entry of the open pack is read
 * as a separate resource "/name"; a missing entry gives a blank placeholder image.
 */
public final class ResourcePack
{
    public static final int DEFAULT_SIZE = 16;

    public static String packName;

    public static void open(String name) {
        packName = name;
    }

    public static void close() {
        packName = null;
    }

    public static Image loadImage(String name) {
        return loadImage(name, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public static Image loadImage(String name, int width, int height) {
        if (name != null && name.length() > 0) {
            InputStream stream = ResourcePack.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
            if (stream != null) {
                try {
                    return Image.createImage(stream);
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return placeholder(width, height);
    }

    /** A blank (fully transparent) image, so missing art leaves what lies under it visible. */
    public static Image placeholder(int width, int height) {
        int w = width > 0 ? width : DEFAULT_SIZE;
        int h = height > 0 ? height : DEFAULT_SIZE;
        return Image.createRGBImage(new int[w * h], w, h, true);
    }

    /** An image file outside the pack; a missing one gives a blank placeholder, as art missing from the pack does. */
    public static Image createImage(String path) throws IOException {
        return loadImage(path);
    }
}
