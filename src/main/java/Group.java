import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A sprite group sent by the server (-84): its image, frames, animations and frame sequence. */
public final class Group
{
    public short id;
    public Image image;
    public Frame[] frames;
    public PackedData[] animations;
    public byte[] sequence;

    /**
     * Draws step `step` of the group around (x, y): the sequence names the animation of the step, and each
     * entry of that animation draws one frame (a region of the image) at its signed offset (values, bytes).
     */
    public final void paint(final Graphics g, final int step, final int x, final int y) {
        if (this.sequence.length == 0) {
            return;
        }
        PackedData animation = this.animations[this.sequence[step % this.sequence.length]];
        for (int i = 0; i < animation.indexes.length; i++) {
            Frame frame = this.frames[animation.indexes[i]];
            g.drawRegion(this.image, frame.x, frame.y, frame.width, frame.height, 0,
                    x + animation.values[i], y + animation.bytes[i], Graphics.TOP | Graphics.LEFT);
        }
    }
}
