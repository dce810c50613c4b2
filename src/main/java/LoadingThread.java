/**
 * Drives a staged reload on its own thread. run keeps requesting level 13 until World reports it,
 * may send a mode request, and sends a burst of 448 messages. It then keeps requesting the target
 * level and zone until both match, starts a SpawnTask, opens the map screen, and waits for that
 * screen or a dialog to show. Each waiting stage resets the game after 30 seconds, or stops if the
 * connection is lost. The static flags enabled, running and busy gate and report this work.
 */
public final class LoadingThread implements Runnable
{
    private static LoadingThread instance;
    private int targetLevel;
    private int targetZone;
    private int screenId;
    private int screenParam;
    public static boolean enabled;
    public static boolean running;
    public static boolean busy;
    
    public static LoadingThread getInstance() {
        if (LoadingThread.instance == null) {
            LoadingThread.instance = new LoadingThread();
        }
        return LoadingThread.instance;
    }
    
    public LoadingThread() {
    }
    
    public LoadingThread(final int targetLevel, final int targetZone, final int screenId, final int screenParam, final byte mode, final short modeParam) {
        this.targetLevel = targetLevel;
        this.targetZone = targetZone;
        this.screenId = screenId;
        this.screenParam = screenParam;
    }
    
    public final void run() {
        // running is cleared on entry, so the 448 burst runs Config.repeatCount times unless other
        // code sets running to true meanwhile.
        LoadingThread.running = false;
        LoadingThread.busy = true;
        final long loadStartTime = System.currentTimeMillis();
        while (World.levelId != 13) {
            if (!Connection.getInstance().alive) {
                return;
            }
            if (System.currentTimeMillis() - loadStartTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            // When levelId reads -1, the service is reconnected before the request; requests are
            // resent every 4 seconds.
            if (World.levelId == -1) {
                GameService.getInstance().reconnect();
            }
            GameService.getInstance().requestLevel(13, -1);
            Platform.sleep(4000L);
        }
        if (Config.mode == 1) {
            GameService.getInstance().sendRequest(9, (byte)0, 1);
        }
        for (int i = 0; i < Config.repeatCount && !LoadingThread.running; ++i) {
            GameService.getInstance().send(448, 1);
            if (!Connection.getInstance().alive) {
                return;
            }
            Platform.sleep(25L);
        }
        final long screenLoadStartTime = System.currentTimeMillis();
        // Each stage measures its 30-second budget from its own start; matching the level alone
        // does not end this loop.
        while (World.levelId != this.targetLevel || GameScreen2.currentZone != this.targetZone) {
            if (!Connection.getInstance().alive) {
                return;
            }
            if (System.currentTimeMillis() - screenLoadStartTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            if (World.levelId == -1) {
                GameService.getInstance().reconnect();
            }
            GameService.getInstance().requestLevel(this.targetLevel, this.targetZone);
            Platform.sleep(4000L);
        }
        ImageLoader.lastTime = System.currentTimeMillis();
        new Thread(new SpawnTask(this.screenId)).start(); // the screen's spawn point; the last position once it shows
        MapScreen.getInstance().open(this.screenId, this.screenParam);
        final long openStartTime = System.currentTimeMillis();
        while (GameCanvas.currentScreen == null || (GameCanvas.currentScreen != Dialog.getInstance() && GameCanvas.currentScreen != MapScreen.getInstance())) {
            if (System.currentTimeMillis() - openStartTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            Platform.sleep(100L);
        }
        // busy is cleared only here; every early return above leaves it true.
        LoadingThread.busy = false;
        System.gc();
    }
    
    /**
     * Does nothing unless enabled is set, and starts the worker only while running is false, after
     * resetting the player. The no-argument constructor leaves the target fields at zero.
     */
    public static void startWorker() {
        if (!LoadingThread.enabled) {
            return;
        }
        final LoadingThread worker = new LoadingThread();
        if (!LoadingThread.running) {
            GameScreen2.resetPlayer();
            new Thread(worker).start();
        }
    }
    
    static {
        LoadingThread.enabled = false;
    }
}
