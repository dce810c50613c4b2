public final class FormDialog {
    public static BaseScreen screen;
    public int width;
    public int height;
    public int rowHeight;
    public int padding;
    public int x;
    public int y;
    public int labelY;
    public int buttonLeft;
    public int fieldLeft;
    public int fieldWidth;
    public boolean tall;
    public TextField firstField;
    public TextField secondField;
    public TextField thirdField;
    public TextField fourthField;
}
