final class SetValueAction implements Action {
    private final int shortValue;
    private final int byteValue;

    SetValueAction(int shortValue, int byteValue, int ignored) {
        this.shortValue = shortValue;
        this.byteValue = byteValue;
    }

    public final void execute() {
        GameMessageHandler.getInstance().sendRequest((short) shortValue, (byte) byteValue, 1);
        ListScreen.pending = false;
    }
}
