import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** Profiles: -22 updates the own stats always, and shows the profile tabs only as the answer to a profile request. */
public class TownProfileTest extends TownBase {


    /** -22 for a player: level 7, power 14, the other stats 5; no companion. */
    static byte[] profile(int id) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(id);
        out.write(new byte[] {7, 14, 5, 5, 5, 5, 5});
        out.writeInt(-1);
        return bytes.toByteArray();
    }

    @Test
    public void ownProfileOnlyWhenAsked() throws Exception {
        inTown();
        handle(-22, profile(1001)); // unasked: only the stats change
        assertEquals(14, DucHuy.stats.power);
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);

        characterMenu().choose(0); // Profile
        assertEquals(1001, next(-22).readInt());
        handle(-22, profile(1001));
        ListScreen list = ListScreen.getInstance();
        assertSame(list, GameCanvas.currentScreen);
        assertEquals(1, list.titles.length);
        assertEquals("Lan", ((ProfileRow) list.header.elementAt(0)).player.name);
    }

    @Test
    public void otherPlayersProfileHasStatsAndGear() throws Exception {
        inTown();
        GameScreen2.selectedActor = World.findPlayer(2002);
        GameScreen2.requestSelectedInfo();
        next(1);
        handle(-22, profile(2002));
        ListScreen list = ListScreen.getInstance();
        assertSame(list, GameCanvas.currentScreen);
        assertEquals(3, list.titles.length);
        assertEquals("Mai", ((ProfileRow) list.header.elementAt(0)).player.name);
        assertTrue(list.header.elementAt(1) instanceof StatsRow);
    }

    /** The own profile with a companion: a floating delta per changed stat, Info and Details tabs; the extra command asks for its entry (2). */
    @Test
    public void ownProfileWithCompanion() throws Exception {
        inTown();
        DucHuy.stats = new Stats();
        int texts = GameCanvas.floatingTexts.size();
        GameScreen2.getInstance().onMenuCommand(0, 0);
        next(-22);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(profile(1001), 0, 11);
        out.writeInt(3003);
        out.writeUTF("Bo");
        out.writeByte(0);
        out.writeUTF("Bo");
        out.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 9});
        out.writeUTF("More");
        handle(-22, bytes.toByteArray());
        assertEquals(texts + 6, GameCanvas.floatingTexts.size());
        ListScreen list = ListScreen.getInstance();
        assertEquals(2, list.titles.length);
        assertTrue(list.header.elementAt(1) instanceof CompanionRow);
        list.tabCommands[1].perform();
        assertEquals(9, next(2).readInt());
    }
}
