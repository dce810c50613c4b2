public final class TextEntry
{
    public short offset;
    public short count;
    public String label;
    public int value;
    public byte kind;
    public MenuCommand command;

    /** A row of the home editor's tile-type list: choosing it is EditorScreen's menu command 17 for that tile type. */
    public TextEntry(final String label, final int value, final int index) {
        this.label = label;
        this.value = value;
        this.command = new MenuCommand(label, 17, index);
    }
}
