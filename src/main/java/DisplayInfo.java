/** Screen metrics of the chat and result panels: the screen height and the header/footer bar heights. */
public final class DisplayInfo
{
    private static DisplayInfo instance;
    public static int headerHeight = 20;
    public static int footerHeight = 20;
    public int screenHeight;

    public static DisplayInfo getInstance() {
        if (DisplayInfo.instance == null) {
            DisplayInfo.instance = new DisplayInfo();
        }
        DisplayInfo.instance.screenHeight = GameCanvas.screenHeight;
        return DisplayInfo.instance;
    }
}
