/*
 * Moves the player to a random spawn point for screens 14, 15 and 16, then waits for the map
 * screen in a polling loop. run first switches the map screen to mode 2 and pauses two seconds.
 * Next it picks one of a fixed set of coordinates for the screen id. Any other id keeps the
 * current spawn point. On reaching the map screen, the player's position, map and zone are saved
 * into LastPosition. Otherwise the loop stops at the menu screen, when the shared running flag is
 * cleared, on disconnect, or after 30 seconds with a game reset.
 */
import java.util.Random;

public final class SpawnTask implements Runnable {
    /**
     * Shared by all instances: run sets it to true, and the wait loop exits quietly as soon as
     * anything sets it to false.
     */
    public static boolean running = false;
    private int screenId;

    public SpawnTask(int screenId) {
        this.screenId = screenId;
    }

    public final void run() {
        running = true;
        MapScreen.getInstance().setMode(2, -1);
        // The two-second pause comes before the spawn point is chosen and does not count toward
        // the 30-second limit.
        Platform.sleep(2000L);

        switch (this.screenId) {
            case 15:
                // nextInt(12) + 1 gives 1 to 12, one case each, so every point is equally likely.
                // The points form columns at x 84, 372, 468 and 756, each with rows at y 71, 95
                // and 119. For example, a draw of 5 gives (372, 95).
                switch ((new Random()).nextInt(12) + 1) {
                    case 1:
                        MapScreen.getInstance().setSpawnPoint(84, 71);
                        break;
                    case 2:
                        MapScreen.getInstance().setSpawnPoint(84, 95);
                        break;
                    case 3:
                        MapScreen.getInstance().setSpawnPoint(84, 119);
                        break;
                    case 4:
                        MapScreen.getInstance().setSpawnPoint(372, 71);
                        break;
                    case 5:
                        MapScreen.getInstance().setSpawnPoint(372, 95);
                        break;
                    case 6:
                        MapScreen.getInstance().setSpawnPoint(372, 119);
                        break;
                    case 7:
                        MapScreen.getInstance().setSpawnPoint(468, 71);
                        break;
                    case 8:
                        MapScreen.getInstance().setSpawnPoint(468, 95);
                        break;
                    case 9:
                        MapScreen.getInstance().setSpawnPoint(468, 119);
                        break;
                    case 10:
                        MapScreen.getInstance().setSpawnPoint(756, 71);
                        break;
                    case 11:
                        MapScreen.getInstance().setSpawnPoint(756, 95);
                        break;
                    case 12:
                        MapScreen.getInstance().setSpawnPoint(756, 119);
                }
                break;
            case 16:
                // Draws 1 to 6 over two columns, x 228 and 420, each with rows at y 95, 119 and
                // 143.
                switch ((new Random()).nextInt(6) + 1) {
                    case 1:
                        MapScreen.getInstance().setSpawnPoint(228, 95);
                        break;
                    case 2:
                        MapScreen.getInstance().setSpawnPoint(228, 119);
                        break;
                    case 3:
                        MapScreen.getInstance().setSpawnPoint(228, 143);
                        break;
                    case 4:
                        MapScreen.getInstance().setSpawnPoint(420, 95);
                        break;
                    case 5:
                        MapScreen.getInstance().setSpawnPoint(420, 119);
                        break;
                    case 6:
                        MapScreen.getInstance().setSpawnPoint(420, 143);
                }
                break;
            case 14:
                // Draws 1 to 8: cases 1 to 4 use x 396 and cases 5 to 8 use x 84, with y stepping
                // by 24 from 95 to 167.
                switch ((new Random()).nextInt(8) + 1) {
                    case 1:
                        MapScreen.getInstance().setSpawnPoint(396, 95);
                        break;
                    case 2:
                        MapScreen.getInstance().setSpawnPoint(396, 119);
                        break;
                    case 3:
                        MapScreen.getInstance().setSpawnPoint(396, 143);
                        break;
                    case 4:
                        MapScreen.getInstance().setSpawnPoint(396, 167);
                        break;
                    case 5:
                        MapScreen.getInstance().setSpawnPoint(84, 95);
                        break;
                    case 6:
                        MapScreen.getInstance().setSpawnPoint(84, 119);
                        break;
                    case 7:
                        MapScreen.getInstance().setSpawnPoint(84, 143);
                        break;
                    case 8:
                        MapScreen.getInstance().setSpawnPoint(84, 167);
                }
        }

        // The timeout is measured from here, so the whole run can last about 32 seconds.
        long startTime = System.currentTimeMillis();

        // Wait for the map screen; give up on the menu screen, when stopped, when disconnected or after 30 seconds
        while (true) {
            // Only this exit saves the position; the other exits leave LastPosition unchanged.
            if (GameCanvas.currentScreen == MapScreen.getInstance()) {
                LastPosition.x = DucHuy.player.x;
                LastPosition.y = DucHuy.player.y;
                LastPosition.mapId = DucHuy.player.mapId;
                LastPosition.zoneId = DucHuy.player.zoneId;
                System.gc();
                return;
            }

            // Returning to the menu, a cleared flag or a lost connection ends the wait without
            // saving anything.
            if (GameCanvas.currentScreen == MenuScreen.getInstance() || !SpawnTask.running || !Connection.getInstance().connected) {
                return;
            }

            // After 30 seconds without the map screen, the whole game is reset instead of waiting
            // any longer.
            if (System.currentTimeMillis() - startTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }

            // Polls every 100 ms, so there are roughly 300 checks before the timeout.
            Platform.sleep(100L);
        }
    }
}
