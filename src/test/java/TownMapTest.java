import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import org.junit.Test;

/** The world map: back to the map in state 8 shows it (once the server said it is ready), and its choice asks for a level. */
public class TownMapTest extends TownBase {


    @Test
    public void mapShownAndRegionEntered() throws Exception {
        inTown();
        GameScreen2 town = GameScreen2.getInstance();
        DucHuy.player.classId = 1;
        DucHuy.state = 8;
        town.ready = true;
        town.backToMap();
        WorldMap map = WorldMap.getInstance();
        assertSame(map, GameCanvas.currentScreen);
        assertEquals(-1, World.levelId);

        map.centerCommand.perform(); // selection 1: the town
        DataInputStream enter = next(37);
        assertEquals(13, enter.readInt());
        assertEquals(-1, enter.readInt());
        map.selection = 2; // the third region is left through the region request
        map.centerCommand.perform();
        assertEquals(-1, next(11).readByte());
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
}
