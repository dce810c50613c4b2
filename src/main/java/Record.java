import javax.microedition.lcdui.Image;

/**
 * An image record of the data cache: raw data (merged with its template's), the decoded image,
 * and the revision compared with the server's to find stale data.
 */
public final class Record
{
    public short id;
    public short templateId;
    public byte[] data;
    public short revision;
    public Image image;
}
