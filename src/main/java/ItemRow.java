import javax.microedition.lcdui.Graphics;

/** A list row showing one item by name; choosing it runs its use/remove action when it has a label. */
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

    /** The row's text, and the command label at the right edge while the row is selected. */
    public final void paint(final Graphics g, final int x, final int y, final int width, final boolean selected) {
        super.paint(g, x, y, width, selected);
        if (selected && this.commandLabel != null) {
            GameCanvas.font.drawString(g, this.commandLabel, x + width - 4, y + 2, 1);
        }
    }
}
