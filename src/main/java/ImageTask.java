import javax.microedition.lcdui.Image;

/** Hands the images ImageLoader decoded to the map screen, off the caller's thread. */
public final class ImageTask implements Runnable
{
    private final MapScreen screen;
    private final Image[] images;

    public ImageTask(final MapScreen screen, final Image[] images) {
        this.screen = screen;
        this.images = images;
    }

    public final void run() {
        this.screen.setImages(this.images);
    }
}
