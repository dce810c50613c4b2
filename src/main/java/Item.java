/** An item a player carries or wears: the catalogue node id, its wear and an optional description. */
public final class Item
{
    public short templateId;

    public byte durability;

    public String description;

    public Item() {
    }

    public Item(final short templateId) {
        this.templateId = templateId;
    }
}
