/*
 * Does trigonometry in integers. Sine comes from a table of 91 entries covering 0 to 90 degrees,
 * scaled by 1024 and folded into the other quadrants; cosine is sine shifted by 90, and angle
 * searches the same table. The class also gives a Newton integer square root and distance, bounded
 * random numbers, and image decoding, cropping and colour keying that fall back to a blank
 * 16-pixel square. It persists one byte record, or one string, per named record store.
 */
import javax.microedition.rms.RecordStore;
import java.io.DataOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Integer maths (angles in degrees, sine and cosine scaled by 1024), random numbers and image helpers.
 */
public final class MathUtil
{
    /**
     * Side of the blank square returned when decoding or cropping cannot produce an image.
     */
    public static final int PLACEHOLDER_SIZE = 16;

    private static final Random random = new Random();

    /**
     * Entry a is the sine of a degrees times 1024, for a from 0 to 90; sin and angle index it
     * directly.
     */
    private static final short[] SINE = {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
        658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
        887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
        1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    public static int normalizeAngle(int angle) {
        // Java's % keeps the sign, so -30 stays -30 here and becomes 330 after adding 360.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        angle = normalizeAngle(angle);
        // Folds each quadrant onto the table: sin(135) takes SINE[45] = 724, and sin(200) takes
        // -SINE[20] = -350.
        if (angle <= 90) {
            return SINE[angle];
        }
        if (angle <= 180) {
            return SINE[180 - angle];
        }
        if (angle <= 270) {
            return -SINE[angle - 180];
        }
        return -SINE[360 - angle];
    }

    public static int cos(int angle) {
        // cos(0) is sin(90), which is 1024.
        return sin(angle + 90);
    }

    /** Angle of the vector (dx, dy) in degrees 0..359, counter-clockwise with y pointing up. */
    public static int angle(int dx, int dy) {
        int ax = abs(dx);
        int ay = abs(dy);
        int best = 0;
        int bestError = Integer.MAX_VALUE;
        // Picks the a whose sine-to-cosine ratio best matches ay to ax, by minimising the absolute
        // value of ay times cos a minus ax times sin a. The products stay exact only while ay and
        // ax times 1024 fit in an int. Ties keep the smaller a, so (0,0) gives 0.
        for (int a = 0; a <= 90; a++) {
            int error = abs(ay * SINE[90 - a] - ax * SINE[a]);
            if (error < bestError) {
                bestError = error;
                best = a;
            }
        }
        // Maps the first-quadrant result to the vector's quadrant: (-1,1) has best 45 and returns
        // 135, and (1,-1) returns 315.
        if (dx < 0 && dy >= 0) {
            return 180 - best;
        }
        if (dx < 0) {
            return 180 + best;
        }
        if (dy < 0) {
            return normalizeAngle(360 - best);
        }
        return best;
    }

    /**
     * Uses Newton's method starting from value and stops once the estimate no longer falls,
     * returning the floor of the root: 10 goes 10, 5, 3 and returns 3.
     */
    public static int sqrt(int value) {
        if (value <= 0) {
            return 0;
        }
        int root = value;
        int next = (root + 1) / 2;
        while (next < root) {
            root = next;
            next = (root + value / root) / 2;
        }
        return root;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        // The result holds only while dx*dx+dy*dy fits in an int.
        return sqrt(dx * dx + dy * dy);
    }

    /** A random number in [0, n). */
    public static int random(int n) {
        if (n <= 0) {
            return 0;
        }
        // Clearing the sign bit keeps the remainder non-negative, whatever nextInt returns.
        return (random.nextInt() & 0x7FFFFFFF) % n;
    }

    /** A random number in [low, high]. */
    public static int randomRange(int low, int high) {
        // randomRange(3,5) adds random(3) to 3, giving 3, 4 or 5; when high is below low the count
        // is not positive, and low comes back.
        return low + random(high - low + 1);
    }

    public static Image decodeImage(byte[] data) {
        // A null array, or data the platform cannot decode, yields the blank placeholder instead
        // of an exception.
        if (data != null) {
            try {
                return Image.createImage(data, 0, data.length);
            } catch (Exception e) {
            }
        }
        return Image.createImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
    }

    /** The image with every pixel of the colour key (alpha ignored) made transparent. */
    public static Image applyTint(Image image, int keyColor) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        // Only the 24 RGB bits are compared, so neither alpha matters. Matching pixels become 0,
        // which is fully transparent, and createRGBImage keeps that because alpha processing is
        // on.
        int key = keyColor & 0xFFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == key) {
                pixels[i] = 0;
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image crop(int x, int y, int width, int height, Image image) {
        // Clips the rectangle to the image: x 90 and width 20 on a 100-wide image leave width 10.
        // A negative origin, or nothing left after clipping, gives the placeholder.
        if (x + width > image.getWidth()) {
            width = image.getWidth() - x;
        }
        if (y + height > image.getHeight()) {
            height = image.getHeight() - y;
        }
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            return Image.createImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        }
        // Transform 0 copies the region unrotated.
        return Image.createImage(image, x, y, width, height, 0);
    }

    /** Record-store name of the account entry (GameDataManager.saveKeys). */
    public static String accountKey = "account";

    /** Stores the bytes as the one record of the named record store (under the prefix GameDataManager.deleteStore adds). */
    public static void save(final String name, final byte[] data) {
        try {
            // Opening with create true makes the store on the first save. Any failure is
            // swallowed, so nothing reports a lost write.
            final RecordStore store = RecordStore.openRecordStore(GameDataManager.storeName(name), true);
            // The store keeps a single record with id 1: it is overwritten when present, otherwise
            // added as the store's first record.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /** Stores the string (modified UTF-8) as the one record of the named record store. */
    public static void save(final String name, final String value) {
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            // writeUTF prefixes a two-byte length, which loadString's readUTF needs to read the
            // string back.
            dos.writeUTF(value);
            save(name, bos.toByteArray());
            dos.close();
        } catch (Exception e) {
        }
    }

    /** The bytes of the named record store, or null when it is missing or empty. */
    public static byte[] load(final String name) {
        try {
            // With create false, a missing store throws, and the catch turns that into null.
            final RecordStore store = RecordStore.openRecordStore(GameDataManager.storeName(name), false);
            byte[] data = null;
            if (store.getNumRecords() > 0) {
                data = store.getRecord(1);
            }
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** The string saved by save(String,String), or null. */
    public static String loadString(final String name) {
        final byte[] data = load(name);
        if (data == null) {
            return null;
        }
        try {
            // Data not written by writeUTF fails to read and yields null.
            final DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            final String value = dis.readUTF();
            dis.close();
            return value;
        } catch (Exception e) {
            return null;
        }
    }
}
