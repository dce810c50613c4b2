/** Uses (mode 1, inventory) or takes off (mode 0, worn) one item; the server answers with -48 (GameScreen2.toggleItem). */
final class ItemRowAction implements Action
{
    private final Item item;

    private final int ownerId;

    private final int mode;

    private final int index;

    ItemRowAction(final Item item, final int ownerId, final int mode, final int index) {
        this.item = item;
        this.ownerId = ownerId;
        this.mode = mode;
        this.index = index;
    }

    public final void execute() {
        GameScreen2.busy = true;
        GameService.getInstance().toggleItem(this.item.templateId, (byte) this.mode);
    }
}
