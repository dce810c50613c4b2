/** The information screen shown now (null when none). */
public final class InfoScreen
{
    public static BaseScreen screen;
}
