/** A list row showing one item (name and wear); choosing it runs its use/remove action when it has a label. */
public final class ItemRow extends MenuCommand
{
    public final String commandLabel;

    public final Item item;

    public final int index;

    public final int mode;

    public ItemRow(final String commandLabel, final Action action, final Item item, final int index, final int mode) {
        super(ItemRow.describe(item), commandLabel != null ? action : null);
        this.commandLabel = commandLabel;
        this.item = item;
        this.index = index;
        this.mode = mode;
    }

    static String describe(final Item item) {
        ItemSprite template = GameDataManager.getNode(item.templateId);
        return template != null ? template.name : String.valueOf(item.templateId);
    }
}
