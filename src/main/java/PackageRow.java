/** A shop package row: name and price; choosing it buys the package. */
public final class PackageRow extends MenuCommand
{
    public final String commandLabel;

    public final ShopPackage pack;

    public final int index;

    public PackageRow(final String commandLabel, final Action action, final ShopPackage pack, final int index) {
        super(new StringBuffer(String.valueOf(pack.name)).append(" ").append(GameCanvas.formatAmount(pack.price)).toString(), action);
        this.commandLabel = commandLabel;
        this.pack = pack;
        this.index = index;
    }
}
