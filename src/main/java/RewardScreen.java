/*
 * Turns a reward list into one multi-line message: each RewardEntry becomes one line chosen by its
 * kind, lines are joined with newlines, and the result is shown through GameCanvas.showMessage. A
 * single instance created on first use serves every caller.
 */
import java.util.Vector;

/** The reward list (-64): one line per RewardEntry (item text, coins, points, bonus) in a message box. */
public final class RewardScreen
{
    private static RewardScreen instance;

    public static RewardScreen getInstance() {
        if (instance == null) {
            instance = new RewardScreen();
        }
        return instance;
    }

    public final void show(final int playerId, final short npcId, final Vector entries) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            RewardEntry entry = (RewardEntry) entries.elementAt(i);
            // The newline goes before every entry but the first, so the text never ends in a
            // break.
            if (i > 0) {
                text.append('\n');
            }
            switch (entry.kind) {
                case 1:
                    text.append(entry.text);
                    break;
                case 2:
                    // Coin, point and bonus lines are the matching stat label, a space, then the
                    // amount as GameCanvas.formatAmount renders it.
                    text.append(Texts.firstStatLabel).append(' ').append(GameCanvas.formatAmount(entry.coins));
                    break;
                case 3:
                    text.append(Texts.secondStatLabel).append(' ').append(GameCanvas.formatAmount(entry.points));
                    break;
                case 4:
                    text.append(Texts.thirdStatLabel).append(' ').append(GameCanvas.formatAmount(entry.bonus));
                    break;
                // An unknown kind appends nothing, yet its newline is already written; e.g. kinds
                // 1, 7, 2 give the item text, an empty line, then the coins line.
                default:
                    break;
            }
        }
        GameCanvas.showMessage(text.toString());
    }
}
