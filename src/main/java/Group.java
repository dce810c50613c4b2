import javax.microedition.lcdui.Image;

/** A sprite group sent by the server (-84): its image, frames, animations and frame sequence. */
public final class Group
{
    public short id;
    public Image image;
    public Frame[] frames;
    public PackedData[] animations;
    public byte[] sequence;
}
