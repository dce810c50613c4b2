/*
 * Labels and resource names of the UI skin. The texts are plain stand-ins (short English labels);
 * the image path is the jar root and the pack name is a plain file name.
 */
public final class Resources {
    public static String packName = "/ui.pak";
    public static String optionLabel = "Option";
    public static String selectedPrefix = "Selected: ";
    public static String levelPrefix = "Level: ";
    public static String moneyPrefix = "Money: ";
    public static String entryPrefix = "Room ";
    public static String[] modeTitles = { "Mode 1", "Mode 2" };
    public static String[] sectionTitles = { "Section 1", "Section 2", "Section 3" };

    public static String imagePath() {
        return "/";
    }

    public static String selectLabel = "Select";

    public static String skipLabel = "Skip";

    public static String okLabel = "OK";

    public static String matchPack = "/match.pak";

    public static String levelLabel() {
        return "Lv";
    }
}
