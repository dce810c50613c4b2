import java.util.Vector;

/** Tab command of the inventory lists: lists the given items again in the current tab. */
final class ItemListAction implements Action
{
    private final GameScreen2 owner;

    private final Vector items;

    private final int ownerId;

    private final int mode;

    ItemListAction(final GameScreen2 owner, final Vector items, final int ownerId, final int mode) {
        this.owner = owner;
        this.items = items;
        this.ownerId = ownerId;
        this.mode = mode;
    }

    public final void execute() {
        ListScreen.getInstance().tabItems[ListScreen.selectedTab] = this.owner.buildItemRows(this.items, this.ownerId, this.mode);
        ListScreen.getInstance().rebuildList();
    }
}
