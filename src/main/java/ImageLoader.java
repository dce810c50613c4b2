/*
 * Tracks image loading and reacts to server progress. loadImages counts every call in totalCount.
 * When the screen's status is -1 it counts a loaded item, shows a loading bubble above the player
 * and selects entry 0. Otherwise it decodes every byte array into an image and hands the set to an
 * ImageTask thread. updateProgress records the time and clears the cache on negative progress. For
 * the player's own screen it scrolls to the origin and sends one request unless requests are still
 * pending.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /**
     * Created in the static initializer and emptied whenever updateProgress receives a negative
     * progress.
     */
    private static Hashtable cache;
    private static Image[] images;
    public static long lastTime;
    public static int loadedCount;
    public static int totalCount;
    public static String progressText;

    public static void loadImages(MapScreen screen, byte[][] data) {
        // Both branches count toward the total, so the ratio below compares loaded calls with all
        // calls.
        ++totalCount;
        if (screen.status == -1) {
            ++loadedCount;
            float ratio = 0.0F;

            try {
                ratio = (float)loadedCount / totalCount;
            } catch (Exception e) {
            }

            String percent = String.valueOf(ratio * 100.0F);
            // Keeps only the digits before the decimal point, so 1 loaded of 4 gives "25.0" and
            // then "25%".
            percent = percent.substring(0, percent.indexOf(".")).concat("%");

            DucHuy.player.speech = new SpeechBubble(100, Platform.getLoadingText(), (byte)0);
            DucHuy.player.speech.setPosition(DucHuy.player.x, DucHuy.player.y - 40);
            screen.select(0);
        } else {
            images = new Image[data.length];

            for (int i = 0; i < data.length; i++) {
                images[i] = MathUtil.decodeImage(data[i]);
            }

            // Decoding runs on the caller's thread; only the ImageTask work runs on the new
            // thread.
            new Thread(new ImageTask(screen, images)).start();
        }
    }

    public static void updateProgress(int screenId, int progress) {
        lastTime = System.currentTimeMillis();

        if (progress < 0) {
            cache.clear();
        }

        // Zero progress, or another screen's id, skips the scroll and the request.
        if (screenId == DucHuy.player.id && progress > 0) {
            ScrollView.getInstance().scrollTo(0, 0);

            // While earlier requests are still outstanding, nothing more is sent.
            if (Connection.pendingRequests > 0) {
                return;
            }

            // A message of type -59 carrying the int 9 followed by the bytes 0 and 1.
            StreamBuffer buffer = new StreamBuffer((byte)-59);

            try {
                buffer.dataOut.writeInt(9);
                buffer.dataOut.writeByte(0);
                buffer.dataOut.writeByte(1);
                Connection.getInstance().send(buffer);
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logEvent(String eventName, String parameter) {
    }

    static {
        cache = new Hashtable();
    }
}
