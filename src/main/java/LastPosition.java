/** Where the player stood when the map screen was last reached. */
public final class LastPosition
{
    public static int x;
    public static int y;
    public static int mapId;
    public static int zoneId;
}
