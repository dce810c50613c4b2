import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The town: packet 50 enters it, own moves go out, another player's moves (8) and departure (16) are shown. */
public class TownWalkTest extends TownBase {

    /** Packet 50 for the town (level 13) at (120,160) with player 2002 "Mai" at (60,150). */
    static byte[] enterTown() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(13);
        out.writeByte(0);
        out.writeShort(120);
        out.writeShort(160);
        out.writeByte(1); // one actor: id, name, no items, x, y, badge
        out.writeInt(2002);
        out.writeUTF("Mai");
        out.writeByte(0);
        out.writeShort(60);
        out.writeShort(150);
        out.writeByte(0);
        out.writeByte(0); // status
        out.writeByte(100); // pet wear
        out.writeShort(0); // effect icon
        out.writeByte(0); // no map effects
        out.writeByte(0); // no decorations
        out.writeShort(0); // no extra data
        out.writeShort(0); // in the world (state 9): each actor's second icon
        return bytes.toByteArray();
    }


    @Test
    public void enterWalkAndLeave() throws Exception {
        inTown();
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);
        assertEquals(13, World.levelId);
        Player other = World.findPlayer(2002);
        assertEquals("Mai", other.name);
        // entering sends the own position once (y + 1: the code's nudge)
        DataInputStream move = next(8);
        assertEquals(120, move.readShort());
        assertEquals(161, move.readShort());

        // another player's move: queued as a waypoint, walked by the scene
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 8,
                new byte[] {0, 0, 0x07, (byte) 0xd2, 0, 80, 0, (byte) 150, 0, 0, 0}));
        for (int i = 0; i < 20; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(80, other.x);
        assertEquals(150, other.y);

        // its departure takes it off the map
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 16, new byte[] {0, 0, 0x07, (byte) 0xd2}));
        GameCanvas.scene.update();
        assertNull(World.findPlayer(2002));
        assertTrue(World.objects.contains(DucHuy.player));

        // a player coming in (17: an entity list) stands where it came in until its first move
        handle(17, new byte[] {1, 0, 0, 0x0b, (byte) 0xbb, 0, 2, 'B', 'o', 0, 0, (byte) 200, 0, (byte) 150, 0, 0, 100, 0, 0, 0, 0});
        for (int i = 0; i < 20; i++) {
            GameCanvas.scene.update();
        }
        assertEquals(200, World.findPlayer(3003).x);
        assertEquals(150, World.findPlayer(3003).y);
    }

    /** -99 enters a sub-level: a fresh scene (sub-level n is scene n + 1) with its own actors; the own position goes out. */
    @Test
    public void subLevelIsAFreshScene() throws Exception {
        inTown();
        next(8);
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) -99, new byte[] {4, 1, 0, 0, 0x0b, (byte) 0xbb,
                0, 2, 'B', 'o', 0, 0, 30, 0, 40, 0, 100, 0, 0, 0, 0, 0}));
        assertEquals(5, GameCanvas.scene.sceneId);
        assertEquals("Bo", World.findPlayer(3003).name);
        assertNull(World.findPlayer(2002));
        next(8);
    }

    /** Teleport (122): the level is asked for, and the player stands at the given place when it arrives. */
    @Test
    public void teleportPlacesThePlayer() throws Exception {
        inTown();
        next(8);
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 122, new byte[] {0, 13, 2, 0, 50, 0, 60}));
        DataInputStream ask = next(37);
        assertEquals(13, ask.readInt());
        assertEquals(2, ask.readInt());
        GameMessageHandler.getInstance().handleMessage(new StreamBuffer((byte) 50, enterTown()));
        DataInputStream move = next(8);
        assertEquals(50, move.readShort());
        assertEquals(61, move.readShort());
    }

    /** Tile data (-93): the map's tiles, width and picture (its first pixel is the ground colour); data of another level is asked for. */
    @Test
    public void tileDataOfTheLevel() throws Exception {
        inTown();
        String hex = "89504e470d0a1a0a0000000d4948445200000010000000100802000000909168360000001649444154789c6338a1a141126218d530aa61f86a00007c331810f8f8ebd20000000049454e44ae426082";
        byte[] picture = new byte[hex.length() / 2];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {13, 14, 0, 0, 3}); // level 13, data of level 14 next, width 3
        out.writeShort(6);
        out.write(new byte[] {0, 1, 2, 3, 4, 5});
        out.writeByte(0);
        out.writeShort(picture.length);
        out.write(picture);
        out.writeShort(0);
        handle(-93, bytes.toByteArray());
        assertEquals(2, World.mapHeight);
        assertEquals(5, World.tileMap[5]);
        assertEquals(World.tileImage.getWidth(), 16);
        assertEquals(14, next(4).readInt());
    }

    /** Own moves go out only in the states 9 and 11 (in the world): not on the world map (8). */
    @Test
    public void ownMovesOnlyInTheWorld() throws Exception {
        inTown();
        next(8);
        DucHuy.state = 8;
        GameScreen2.moveTo(130, 170, 0, 0);
        DucHuy.state = 11;
        GameScreen2.moveTo(140, 170, 0, 0);
        assertEquals(140, next(8).readShort());
    }

    /** Actions and stances share one value (stance + 100): entering sends the own stance; another player's (7) sets its stance or its action. */
    @Test
    public void stanceEncoding() throws Exception {
        inTown();
        assertEquals(100, next(7).readShort());
        handle(7, new byte[] {0, 0, 0x07, (byte) 0xd2, 105});
        Player other = World.findPlayer(2002);
        assertEquals(5, other.stance);
        handle(7, new byte[] {0, 0, 0x07, (byte) 0xd2, 4});
        assertEquals(4, other.actionState);
        assertEquals(5, other.stance);
    }
}
