import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** The world map: Close asks to leave the level (0 {8}), a second Close shows it; its choice asks for a level; a failed entry asks again. */
public class TownMapTest extends TownBase {


    @Test
    public void mapShownAndRegionEntered() throws Exception {
        peer = ConnectionTest.Peer.connected();
        DucHuy.state = 0;
        handle(-4, ConnectionTest.loginAnswer()); // class 3, the map ready
        assertEquals(8, next(0).readByte());
        GameScreen2.getInstance().close();
        WorldMap map = WorldMap.getInstance();
        assertSame(map, GameCanvas.currentScreen);
        assertEquals(-1, World.levelId);

        map.centerCommand.perform(); // selection 1: the town
        DataInputStream enter = next(37);
        assertEquals(13, enter.readInt());
        assertEquals(-1, enter.readInt());
        map.keyPressed(4);
        map.keyPressed(4); // Left past the first place to the last of the map's seven
        map.centerCommand.perform();
        assertEquals(17, next(37).readInt());
        map.keyPressed(6);
        map.keyPressed(6);
        map.keyPressed(6); // Right to the third region, left through the region request
        map.centerCommand.perform();
        assertEquals(-1, next(11).readByte());

        handle(50, new byte[] {13, -1, 0, 0}); // the entry failed: its notice's OK asks for the map again
        ((MessageBox) GameCanvas.activeDialog).leftCommand.perform();
        assertEquals(8, next(0).readByte());
    }

    /** Not ready yet: the map is not drawn, the client asks for the world state (0 {9}) and opens the region choice (11 {0}). */
    @Test
    public void notReadyAsksTheServer() throws Exception {
        inTown();
        DucHuy.player.classId = 1;
        DucHuy.state = 8;
        GameScreen2.getInstance().backToMap();
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);
        assertEquals(9, next(0).readByte());
        assertEquals(0, next(11).readByte());
    }

    /** SpawnTask (started beside the screen LoadingThread opens): screen 16's spawn point is one of its 2 x 3; the position is kept once the screen shows. */
    @Test
    public void spawnPointOfScreen16() {
        DucHuy.player = new Player();
        DucHuy.player.x = 33;
        MapScreen screen = MapScreen.getInstance();
        screen.show();
        new SpawnTask(16).run();
        assertTrue(screen.spawnX == 228 || screen.spawnX == 420);
        assertTrue(screen.spawnY == 95 || screen.spawnY == 119 || screen.spawnY == 143);
        assertEquals(33, LastPosition.x);
    }
}
