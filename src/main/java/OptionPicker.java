/*
 * The two-row selector that MenuRenderer.drawModeSelector/handleModeSelectorInput drive:
 * row 0 picks the mode (Resources.modeTitles), row 1 the character variant (the hero sheets
 * 0/1/2 of MenuRenderer.loadCharacterSprites). ClassScreen shows it; plain stand-in for the values.
 */
public final class OptionPicker {
    private static OptionPicker picker;
    public int selectedRow;
    public int leftFlash;
    public int rightFlash;
    public final int[] values = new int[2];

    public static OptionPicker instance() {
        if (picker == null) {
            picker = new OptionPicker();
        }
        return picker;
    }

    public final void select(int row) {
        if (row >= 0 && row < 2) {
            selectedRow = row;
        }
    }

    public final void changeValue(int delta) {
        int count = selectedRow == 0 ? Resources.modeTitles.length : 3;
        values[selectedRow] = (values[selectedRow] + delta + count) % count;
    }
}
