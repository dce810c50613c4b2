/** Buys a shop package; the server answers with -38 (GameScreen2.onPackageBought). */
final class BuyPackageAction implements Action
{
    private final GameScreen2 owner;

    private final ItemDef pack;

    BuyPackageAction(final GameScreen2 owner, final ItemDef pack) {
        this.owner = owner;
        this.pack = pack;
    }

    public final void execute() {
        GameService.getInstance().buyPackage(this.pack.id);
    }
}
