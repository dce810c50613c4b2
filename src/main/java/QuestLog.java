/*
 * Keeps one shared quest list, created on first use by getInstance, and the index of the followed
 * quest. reset clears only the followed marker and clearQuests only empties the list, so a full
 * clear needs both calls.
 */
import java.util.Vector;

/** The player's quests and the one being followed (-1 = none). */
public final class QuestLog
{
    private static QuestLog instance;

    public Vector quests = new Vector();

    public int followed = -1;

    public static QuestLog getInstance() {
        if (instance == null) {
            instance = new QuestLog();
        }
        return instance;
    }

    public final void reset() {
        this.followed = -1;
    }

    public final void clearQuests() {
        this.quests.removeAllElements();
    }
}
