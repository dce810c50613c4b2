import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The picture gallery the server sends (-58): images by id, two texts and the tab to start on.
 * Plain stand-in for its drawing: the texts and the pictures side by side, until the gallery job draws it.
 */
public final class GalleryScreen extends BaseScreen
{
    private static GalleryScreen instance;

    public static Image selected;

    public Hashtable images;

    public String title;

    public String text;

    public byte tab;

    public static GalleryScreen getInstance() {
        if (instance == null) {
            instance = new GalleryScreen();
        }
        return instance;
    }

    public final void load(final Hashtable images, final String title, final String text, final byte tab) {
        this.images = images;
        this.title = title;
        this.text = text;
        this.tab = tab;
        this.rightCommand = new MenuCommand(Texts.backLabel, 0);
    }

    public final void open() {
        show();
    }

    public final void onDialogCommand(final int command, final int value) {
        close();
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Drawable font = GameCanvas.titleFont; // the light font: the background is black
        font.drawString(g, title, GameCanvas.halfWidth, 2, 2);
        font.drawString(g, text, GameCanvas.halfWidth, 2 + font.getHeight(), 2);
        int x = 2;
        int y = 4 + 2 * font.getHeight();
        Enumeration e = images.elements();
        while (e.hasMoreElements()) {
            Image image = (Image) e.nextElement();
            if (x + image.getWidth() > GameCanvas.screenWidth && x > 2) {
                x = 2;
                y += image.getHeight() + 2;
            }
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + 2;
        }
        super.paint(g);
    }
}
