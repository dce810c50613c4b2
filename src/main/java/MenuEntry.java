/** A labelled entry with an id (server menu options, HUD entries, the profile balance line). */
public final class MenuEntry
{
    public String label;

    public int id;

    public MenuEntry(final String label, final int id) {
        this.label = label;
        this.id = id;
    }

    public short value;

    public byte state;

    public MenuEntry() {
    }
}
