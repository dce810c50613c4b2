public final class TextField {
    public static SpriteSheet edgeSprites;
    public static int caretHeight;
    public static int lastModeChange;
    public static int inputMode;
    public static int count;
    public static String[] modeNames = { "abc", "Abc", "ABC", "123" };
    public static boolean relayoutPending;

    public String text = "";
    public String hint = "";
    public int scrollX;
    public int caretMode;
    public int caretHold;
    public int blinkTick;
    public int caretPos;
    public int top;
    public int left;
    public int width;
    public int height;
    public boolean focused;
}
