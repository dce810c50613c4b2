/*
 * Removes a crop from a farm slot. It tells the server first, then updates the local row and
 * growing-crop lists, then refreshes whichever view is showing.
 */
import java.util.Vector;

final class RemoveItemAction implements Action
{
    private FarmScreen owner;
    private final ItemSprite template;
    private final int slotIndex;
    private final Vector rows;
    private final Vector growingCrops;
    private final Item crop;
    private final int mode;
    
    RemoveItemAction(final FarmScreen owner, final ItemSprite template, final int slotIndex, final Vector rows, final Vector growingCrops, final Item crop, final int mode) {
        this.owner = owner;
        this.template = template;
        this.slotIndex = slotIndex;
        this.rows = rows;
        this.growingCrops = growingCrops;
        this.crop = crop;
        this.mode = mode;
    }
    
    public final void execute() {
        GameService.getInstance().removeItem(this.template.id, this.slotIndex);
        // The row is removed by ListScreen's current selection, not by slotIndex, so the selection
        // must still point at this row when execute runs.
        this.rows.removeElementAt(ListScreen.selectedIndex);
        this.growingCrops.removeElement(this.crop);
        // In mode 0, the farm crop list is rebuilt, or the KeyCodes overlay is only hidden if it
        // is visible; any other mode refreshes the editor menu.
        if (this.mode == 0) {
            if (KeyCodes.getInstance().visible) {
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
