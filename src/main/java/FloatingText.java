/*
 * Each instance waits delay update calls, then ages one step per frame until LIFE, rising two
 * pixels per step; update returns false once it has expired so the owner drops it. With delay 3 it
 * stays hidden for three frames, then is drawn for twenty frames at ages 0 to 19, rising up to 38
 * pixels.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text or image that rises and fades over a point for a short time.
 * mode 0: world coordinates (moved with the camera offset), 1: screen coordinates.
 */
public final class FloatingText
{
    public static final int LIFE = 20;

    public String text;
    public Image image;
    public int x;
    public int y;
    public int mode;
    public int delay;
    public int age;

    public FloatingText(String text, Image image, int x, int y, int mode, int delay) {
        this.text = text;
        this.image = image;
        this.x = x;
        this.y = y;
        this.mode = mode;
        this.delay = delay;
    }

    public final boolean update() {
        if (delay > 0) {
            delay--;
            return true;
        }
        age++;
        return age < LIFE;
    }

    public final void paint(Graphics g) {
        if (delay > 0) {
            return;
        }
        int drawX = x;
        int drawY = y - age * 2;
        if (mode == 0) {
            drawX -= GameCanvas.screenX;
            drawY -= GameCanvas.screenY;
        }
        if (image != null) {
            g.drawImage(image, drawX, drawY, Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (text != null) {
            // The text sits one title-font line above the image's bottom anchor point and is
            // centred on drawX.
            GameCanvas.titleFont.drawString(g, text, drawX, drawY - GameCanvas.titleFont.getHeight(), 2);
        }
    }
}
