/** A line of a reward list (-64): kind 1 item, 2 coins, 3 points, 4 bonus. */
public final class RewardEntry
{
    public byte kind;
    public short itemId;
    public String text;
    public int coins;
    public int points;
    public int bonus;
}
