public final class TextEntry
{
    public short offset;
    public short count;
    public String label;
    public int value;
    public byte kind;
}
