/*
 * Checks GameDataManager's record stores, binary tables and cache rules on a test device with no
 * server. The device is prepared once, and every test starts from empty record stores. One test
 * saves and reloads user and dialog data through DucHuy's static fields. Others feed hand-built
 * tables to setTasks, setBindings and setNodes and read the parsed rows back, trim the buffer
 * cache at its size limit, and check which numbers count as milestones.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** GameDataManager's stored layouts and rules, without a server (requests go nowhere). */
public class GameDataManagerTest {
    @BeforeClass
    public static void device() {
        TestDevice.setUp();
    }

    @Before
    public void emptyStore() {
        GameDataManager.clearAllStores();
    }

    @Test
    public void userAndDialogDataKeepTheirOwnStores() {
        UserState.getInstance().slots[4] = 1;
        // Saved values are reset below, so the asserts can pass only if the loads restore them
        // from the stores.
        DucHuy.saveVersion = 3;
        DucHuy.saveName = "n";
        GameDataManager.saveUserData();
        DucHuy.optionKeys = new String[][][] {null, {{"k", "a", "b"}}};
        DucHuy.optionValues = new String[][][] {null, {{"x", "y"}}};
        DucHuy.optionCodes = new int[][][] {null, {{7, 8}}};
        GameDataManager.saveDialogData();
        // The chained assignment nulls both tables, leaving the load as the only way to refill
        // them.
        DucHuy.optionKeys = DucHuy.optionValues = null;
        DucHuy.optionCodes = null;
        DucHuy.saveVersion = 0;
        DucHuy.saveName = null;

        GameDataManager.loadDialogData();
        GameDataManager.loadUserData();
        assertEquals("b", DucHuy.optionKeys[1][0][2]);
        assertEquals("y", DucHuy.optionValues[1][0][1]);
        assertEquals(8, DucHuy.optionCodes[1][0][1]);
        assertEquals(3, DucHuy.saveVersion);
        assertEquals("n", DucHuy.saveName);

        // an empty option table deletes the dialog store, and only that one
        DucHuy.optionValues = new String[][][] {null, {}};
        // Saving dialog data whose table is empty leaves nothing to load, so optionKeys stays null
        // after the next load.
        GameDataManager.saveDialogData();
        DucHuy.optionKeys = null;
        GameDataManager.loadDialogData();
        assertNull(DucHuy.optionKeys);
        // The user store and this dialog store make two, and the load after it leaves one.
        GameDataManager.saveDialogData();
        assertEquals(2, stores());
        GameDataManager.loadDialogData();
        assertEquals(1, stores());
    }

    /**
     * An empty store list is counted as zero.
     */
    static int stores() {
        String[] names = RecordStore.listRecordStores();
        return names == null ? 0 : names.length;
    }

    @Test
    public void tablesOfMoreThan127RowsAndTaskTimeLimits() throws IOException {
        ByteArrayOutputStream tasks = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(tasks);
        ByteArrayOutputStream bindings = new ByteArrayOutputStream();
        DataOutputStream rows = new DataOutputStream(bindings);
        out.writeShort(130);
        rows.writeShort(130);
        for (int i = 0; i < 130; i++) {
            // A task row is a short id, two strings, an int, a short, the time-limit short, and
            // two more shorts.
            out.writeShort(i);
            out.writeUTF("t");
            out.writeUTF("");
            out.writeInt(0);
            out.writeShort(0);
            // Row 0's 32767 is read back as timeLimit -1. The 40 of the other rows becomes 40000,
            // so task 129 asserts 40 * 1000.
            out.writeShort(i == 0 ? 32767 : 40);
            out.writeShort(0);
            out.writeShort(0);
            // A binding row is a short id, two shorts and a byte.
            rows.writeShort(i);
            rows.writeShort(0);
            rows.writeShort(0);
            rows.writeByte(0);
        }
        GameDataManager.pending = 3;
        GameDataManager.setTasks(tasks.toByteArray());
        GameDataManager.setBindings(bindings.toByteArray());
        assertEquals(130, GameDataManager.tasks.size());
        assertEquals(130, GameDataManager.bindings.size());
        assertEquals(-1, GameDataManager.findTask(0).timeLimit);
        assertEquals(40000, GameDataManager.findTask(129).timeLimit);
    }

    @Test
    public void nodeAliasesTakeTheirTargetsNameAndOnlyValidIdsResolve() throws IOException {
        ByteArrayOutputStream nodes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(nodes);
        // Three nodes with ids 0, 1 and 3. The fourth field is -2 for a label, which is followed
        // by its name, a byte and an extra short. For a sprite, that field is the id of the node
        // it aliases.
        out.writeShort(3);
        out.writeShort(0); // label "L"
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(-2);
        out.writeUTF("L");
        out.writeByte(4);
        out.writeShort(9);
        out.writeShort(1); // sprite aliasing node 0
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(5);
        out.writeShort(3); // sprite aliasing a missing node (2)
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(2);
        out.writeShort(5);
        GameDataManager.pending = 3;
        GameDataManager.setNodes(nodes.toByteArray());
        // Node 1 aliases node 0, so it gets node 0's name "L" and extra 9.
        assertEquals("L", GameDataManager.getNode((short) 1).name);
        assertEquals(9, GameDataManager.getNode((short) 1).extra);
        // Node 3 aliases id 2, which is absent, so its name stays null.
        assertNull(GameDataManager.getNode((short) 3).name);
        // Ids 2 and 4 are absent and -1 is negative, so none of them resolves.
        assertNull(GameDataManager.getNode((short) 2));
        assertNull(GameDataManager.getNode((short) 4));
        assertNull(GameDataManager.getNode((short) -1));
    }

    @Test
    public void trimmingDropsOnlyOldLoadedEntriesOfAFullCache() {
        Hashtable cache = GameDataManager.bufferCache;
        cache.clear();
        int now = (int) (System.currentTimeMillis() / 1000);
        // These 49 entries are stamped 5 seconds past the cache timeout, so they count as expired.
        for (int i = 0; i < 49; i++) {
            Blob old = new Blob();
            old.timestamp = now - GameCanvas.cacheTimeout - 5;
            cache.put(String.valueOf(i), old);
        }
        // This blob's timestamp is never set, so it counts as not yet loaded and trimming keeps
        // it.
        cache.put("pending", new Blob());
        Blob fresh = new Blob();
        fresh.timestamp = now;
        GameDataManager.trimCaches();
        // With 50 entries, trimming leaves the cache as it is.
        assertEquals(50, cache.size());
        cache.put("fresh", fresh);
        GameDataManager.trimCaches();
        // At 51 entries, the 49 expired ones go, and only the unloaded and the fresh entry stay.
        assertEquals(2, cache.size());
        assertTrue(cache.containsKey("pending") && cache.containsKey("fresh"));
    }

    @Test
    public void milestonesAreTheTensUpToFifty() {
        // 10 and 50 count as milestones, while 0, 15 and 60 do not.
        assertTrue(GameDataManager.isMilestone(10) && GameDataManager.isMilestone(50));
        assertFalse(GameDataManager.isMilestone(0) || GameDataManager.isMilestone(15) || GameDataManager.isMilestone(60));
    }
}
