/**
 * Sends a request for the stored list id and index with value 1, then clears ListScreen.pending;
 * the third constructor argument is not kept.
 */
final class SetValueAction implements Action {
    private final int listId;
    private final int index;

    SetValueAction(int listId, int index, int ignored) {
        this.listId = listId;
        this.index = index;
    }

    public final void execute() {
        // The narrowing casts wrap ids above 32767 and indexes above 127.
        GameMessageHandler.getInstance().sendRequest((short) listId, (byte) index, 1);
        ListScreen.pending = false;
    }
}
