/** A HUD command made from a server entry (-83). */
public final class EntryCommand extends MenuCommand
{
    public final MenuEntry entry;

    public EntryCommand(final String label, final Action action, final MenuEntry entry) {
        super(label, action);
        this.entry = entry;
    }
}
