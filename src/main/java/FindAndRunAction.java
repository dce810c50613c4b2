/**
 * Searches the inventory for item id 121 and uses the first match on the target NPC; if none is
 * held, it shows the missing-item message.
 */
final class FindAndRunAction implements Action
{
    private MapScreen owner;
    private final NpcInfo target;
    
    FindAndRunAction(final MapScreen owner, final NpcInfo target) {
        this.owner = owner;
        this.target = target;
    }
    
    public final void execute() {
        boolean used = false;
        for (int i = 0; i < MapScreen.inventory.size(); ++i) {
            final ItemDef item = (ItemDef)MapScreen.inventory.elementAt(i);
            if (item.id == 121) {
                MapScreen.useItem(this.owner, MapScreen.findCatalogItem(item.id), item.id, this.target);
                used = true;
                break;
            }
        }
        // Reached only when the loop found no match; besides the message, the map screen is
        // switched to mode 8.
        if (!used) {
            GameCanvas.showMessage(Texts.itemMissing);
            MapScreen.getInstance().setMode(8, -1);
        }
    }
}
