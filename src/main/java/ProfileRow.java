/** Profile header row: the player's name, pet and balance line. */
public final class ProfileRow extends MenuCommand
{
    public final Player player;

    public final Pet pet;

    public final MenuEntry balance;

    public ProfileRow(final Player player, final Pet pet, final MenuEntry balance) {
        super(player.name, null);
        this.player = player;
        this.pet = pet;
        this.balance = balance;
    }
}
