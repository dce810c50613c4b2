import java.util.Vector;

/**
 * The farm's slot list (the farm menu's command 0): one row for each slot that holds a crop (66 sets a slot's item, 72 its
 * name); choosing a row removes that crop from its slot (RemoveItemAction), which refreshes cropList.
 */
public final class FarmScreen
{
    public ListScreen cropList;

    public final void show() {
        cropList = ListScreen.getInstance();
        final Vector rows = new Vector();
        final Vector growingCrops = new Vector();
        for (int i = 0; i < GameWorld.slotItems.length; ++i) {
            if (GameWorld.slotItems[i] != 0) {
                final Item crop = new Item(GameWorld.slotItems[i]);
                final ItemSprite template = new ItemSprite();
                template.id = crop.templateId;
                template.name = GameWorld.slotNames[i] != null ? GameWorld.slotNames[i] : String.valueOf(crop.templateId);
                growingCrops.addElement(crop);
                rows.addElement(new MenuCommand(template.name, new RemoveItemAction(this, template, i, rows, growingCrops, crop, 0)));
            }
        }
        cropList.setTabs(new String[] {Texts.cropsLabel}, new Vector[] {rows}, null);
        cropList.show();
    }
}
