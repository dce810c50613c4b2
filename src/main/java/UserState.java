/** The user's client-side state: option slots (slots[4] picks one of the two option tables) and an action cooldown. */
public final class UserState
{
    private static UserState instance;
    public int[] slots = new int[5];
    public int cooldown;

    public static UserState getInstance() {
        if (UserState.instance == null) {
            UserState.instance = new UserState();
        }
        return UserState.instance;
    }

    public final void addCooldown(final int amount) {
        this.cooldown += amount;
    }
}
