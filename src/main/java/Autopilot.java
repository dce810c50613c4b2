/** Automatic walking: when enabled, entering a level walks the player to target (posX, posY). */
public final class Autopilot
{
    public static boolean enabled;

    public static Autopilot target;

    public int posX;

    public int posY;
}
