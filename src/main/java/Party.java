/** The player's party; `leader` is its leading player (null = none). */
public final class Party
{
    private static Party instance;

    public Player leader;

    public static Party getInstance() {
        if (instance == null) {
            instance = new Party();
        }
        return instance;
    }
}
