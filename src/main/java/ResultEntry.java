/** A row of the home shop list (server packet -107): name and prices; choosing it runs its action. */
public final class ResultEntry extends MenuCommand
{
    public final String commandLabel;
    public final int position;
    public final String name;
    public final short price;
    public final String description;
    public final int slot;
    public final short cost;

    public ResultEntry(final String commandLabel, final Action action, final int position, final String name, final short price, final String description, final int slot, final short cost) {
        super(new StringBuffer(String.valueOf(name)).append(" ").append(GameCanvas.formatBalance(price, cost, 0)).toString(), action);
        this.commandLabel = commandLabel;
        this.position = position;
        this.name = name;
        this.price = price;
        this.description = description;
        this.slot = slot;
        this.cost = cost;
    }
}
