final class SetValueAction implements Action {
    private final int shortValue;
    private final int byteValue;

    SetValueAction(int shortValue, int byteValue, int ignored) {
        this.shortValue = shortValue;
        this.byteValue = byteValue;
    }

    public final void execute() {
        Controller.getInstance().setValue((short) shortValue, (byte) byteValue, 1);
        Flags.pending = false;
    }
}
