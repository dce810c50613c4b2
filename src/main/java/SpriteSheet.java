/*
 * Cuts an image into a grid of equal frames and draws one frame at a time. The constructor derives
 * columns and frame count from the image size, and drawFrameAnchored maps a frame number to its
 * grid cell, trimming cells that run past the image's edge.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into equal frames, numbered row by row.
 */
public final class SpriteSheet
{
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int columns;
    public int frameCount;

    public SpriteSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // At least one column and one row are counted, so an image smaller than a frame still has
        // one frame.
        this.columns = image.getWidth() / frameWidth;
        if (this.columns < 1) {
            this.columns = 1;
        }
        int rows = image.getHeight() / frameHeight;
        if (rows < 1) {
            rows = 1;
        }
        this.frameCount = this.columns * rows;
    }

    public static SpriteSheet load(String name, int frameWidth, int frameHeight) {
        return new SpriteSheet(ResourcePack.loadImage(name, frameWidth, frameHeight), frameWidth, frameHeight);
    }

    public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        drawFrameAnchored(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public final void drawFrameAnchored(int frame, int x, int y, int transform, int anchor, Graphics g) {
        if (frame < 0 || frame >= frameCount) {
            return;
        }
        // Frames run row by row: with 3 columns of 16x16, frame 4 starts at x 16, y 16.
        int sourceX = frame % columns * frameWidth;
        int sourceY = frame / columns * frameHeight;
        // A partial edge cell is drawn cut to what the image holds; frames outside frameCount draw
        // nothing.
        int width = Math.min(frameWidth, image.getWidth() - sourceX);
        int height = Math.min(frameHeight, image.getHeight() - sourceY);
        if (width <= 0 || height <= 0) {
            return;
        }
        g.drawRegion(image, sourceX, sourceY, width, height, transform, x, y, anchor);
    }
}
