import javax.microedition.lcdui.Image;

/** A farm item definition: its id and icon. */
public final class ItemInfo
{
    public short id;
    public Image icon;
}
