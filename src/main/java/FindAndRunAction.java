final class FindAndRunAction implements Action
{
    private GameScreen owner;
    private final MapObject target;
    
    FindAndRunAction(final GameScreen owner, final MapObject target) {
        this.owner = owner;
        this.target = target;
    }
    
    public final void execute() {
        boolean action = false;
        for (int i = 0; i < GameScreen.inventory.size(); ++i) {
            final ItemDef item;
            if ((item = (ItemDef)GameScreen.inventory.elementAt(i)).id == 121) {
                GameScreen.useItem(this.owner, GameScreen.findCatalogItem(item.id), item.id, this.target);
                action = true;
                break;
            }
        }
        if (!action) {
            GameCanvas.showAlert(StringIds.itemMissing);
            GameScreen.getInstance().setMode(8, -1);
        }
    }
}
