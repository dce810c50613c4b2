/**
 * Screen metrics: scale of the art and the heights derived from the fonts.
 */
public final class Layout
{
    public static int scale = 1;
    public static int fontHeight = GameCanvas.font.getHeight();
    public static int smallFontHeight = GameCanvas.smallFont.getHeight();
    public static byte lineHeight = (byte) (fontHeight + 2);
    public static int padding = 4;
    public static int buttonHeight = 20;
    public static int marginTop;
    public static int indentLevel = 1;
    public static int tileSize = 16;
    public static boolean needsLayout;
    public static boolean autoLayout;
}
