/** Profile row of the player's companion (partner): name, item and note. */
public final class CompanionRow extends MenuCommand
{
    public final String name;

    /**
     * Besides the player, the row keeps the companion, its item id, two flag bytes and a note;
     * this class only stores them.
     */
    public final Player player;

    public final Player companion;

    public final short itemId;

    public final byte flagA;

    public final byte flagB;

    public final String note;

    public CompanionRow(final String label, final String name, final Player player, final Player companion, final short itemId, final byte flagA, final byte flagB, final String note) {
        // The row text is the label followed directly by the name with no separator;
        // String.valueOf turns a null label into "null".
        super(new StringBuffer(String.valueOf(label)).append(name).toString(), null);
        this.name = name;
        this.player = player;
        this.companion = companion;
        this.itemId = itemId;
        this.flagA = flagA;
        this.flagB = flagB;
        this.note = note;
    }
}
