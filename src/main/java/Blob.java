import javax.microedition.lcdui.Image;

/** A cached image; timestamp is -1 while its download is still pending, else the last use in seconds. */
public final class Blob
{
    public int timestamp;
    public Image image;

    public Blob() {
        this.timestamp = -1;
    }

    public Blob(final Image image) {
        this.image = image;
        this.timestamp = (int)(System.currentTimeMillis() / 1000L);
    }
}
