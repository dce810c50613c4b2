/** How the current area is viewed: 0 = the world screen (GameScreen2), 2 = the arena screen; `active` while a session with another player runs. */
public final class Session
{
    public static int viewMode;

    public static boolean active;
}
