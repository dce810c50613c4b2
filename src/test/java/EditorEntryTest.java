import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The town menu's Home asks for the own home (98) itself once the tile sheet is there, just stored or cached. */
public class EditorEntryTest extends TownBase {

    @Test
    public void homeFromTheTownMenuAsksForTheHome() throws Exception {
        inTown();
        short revision = ++EditorHome.revision;
        for (int visit = 0; visit < 2; visit++) {
            EditorScreen.instance = null; // the second visit reads the sheet kept in the record store
            GameScreen2.getInstance().onCommand(0);
            PopupMenu.getInstance().choose(PopupMenu.getInstance().items.size() - 3);
            assertEquals(8, next(0).readByte());
            handle(99, new byte[] {0, 1, (byte) (revision >> 8), (byte) revision, 0, 0});
            if (visit == 0) {
                next(-73);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeShort(revision);
                out.writeShort(3);
                out.write(EditorHome.sheet());
                handle(-73, bytes.toByteArray());
            }
            assertEquals(1001, next(98).readInt());
        }
    }
}
