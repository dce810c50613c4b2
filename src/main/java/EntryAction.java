/** Chooses a HUD entry sent by the server (-83). */
final class EntryAction implements Action
{
    private final MenuEntry entry;

    EntryAction(final MenuEntry entry) {
        this.entry = entry;
    }

    public final void execute() {
        GameService.getInstance().selectEntry(this.entry.id);
    }
}
