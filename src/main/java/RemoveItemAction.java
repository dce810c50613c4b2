import java.util.Vector;

final class RemoveItemAction implements Action
{
    private FarmScreen owner;
    private final ItemSprite menuItem;
    private final int slotIndex;
    private final Vector pendingList;
    private final Vector activeList;
    private final Item entry;
    private final int mode;
    
    RemoveItemAction(final FarmScreen owner, final ItemSprite menuItem, final int slotIndex, final Vector removedGrowCrops, final Vector growingCrops, final Item crop, final int mode) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.slotIndex = slotIndex;
        this.pendingList = removedGrowCrops;
        this.activeList = growingCrops;
        this.entry = crop;
        this.mode = mode;
    }
    
    public final void execute() {
        GameService.getInstance().removeItem(this.menuItem.id, this.slotIndex);
        this.pendingList.removeElementAt(ListScreen.selectedIndex);
        this.activeList.removeElement(this.entry);
        if (this.mode == 0) {
            if (KeyCodes.getInstance().visible) {
                KeyCodes.getInstance();
                KeyCodes.hide();
            }
            else {
                this.owner.cropList.rebuildList();
            }
        }
        else {
            EditorScreen.getInstance().refreshMenu();
        }
    }
}
