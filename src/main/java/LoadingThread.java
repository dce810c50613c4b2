public final class LoadingThread implements Runnable
{
    private static LoadingThread instance;
    private int targetState;
    private int targetSubState;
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
    
    public LoadingThread(final int targetState, final int targetSubState, final int screenId, final int screenParam, final byte targetYToSend, final short level) {
        this.targetState = targetState;
        this.targetSubState = targetSubState;
        this.screenId = screenId;
        this.screenParam = screenParam;
    }
    
    public final void run() {
        LoadingThread.running = false;
        LoadingThread.busy = true;
        final long loadStartTime = System.currentTimeMillis();
        while (LevelScreen.level != 13) {
            final Session session = Session.getInstance();
            if (!session.alive) {
                return;
            }
            if (System.currentTimeMillis() - loadStartTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            if (LevelScreen.level == -1) {
                GameService.reconnect();
            }
            GameService.joinMap(13, -1);
            GameService.sleep(4000L);
        }
        if (Config.mode == 1) {
            RequestManager.getInstance().sendRequest(9, (byte)0, 1);
        }
        for (int targetY = 0; targetY < Config.repeatCount && !LoadingThread.running; ++targetY) {
            CommandSender.getInstance().send(448, 1);
            final Session session = Session.getInstance();
            if (!session.alive) {
                return;
            }
            GameService.sleep(25L);
        }
        final long screenLoadStartTime = System.currentTimeMillis();
        while (LevelScreen.level != this.targetState || GameScreen2.areaIndex != this.targetSubState) {
            final Session session = Session.getInstance();
            if (!session.alive) {
                return;
            }
            if (System.currentTimeMillis() - screenLoadStartTime > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            if (LevelScreen.level == -1) {
                GameService.reconnect();
            }
            GameService.joinMap(this.targetState, this.targetSubState);
            GameService.sleep(4000L);
        }
        ImageLoader.lastTime = System.currentTimeMillis();
        MapScreen.getInstance().open(this.screenId, this.screenParam);
        final long targetY2 = System.currentTimeMillis();
        while (GameCanvas.currentScreen == null || (GameCanvas.currentScreen != Dialog.getInstance() && GameCanvas.currentScreen != MapScreen.getInstance())) {
            if (System.currentTimeMillis() - targetY2 > 30000L) {
                GameMessageHandler.getInstance().resetGame();
                return;
            }
            GameService.sleep(100L);
        }
        LoadingThread.busy = false;
        System.gc();
    }
    
    public static void startWorker() {
        if (!LoadingThread.enabled) {
            return;
        }
        final BackgroundWorker workT = new BackgroundWorker();
        if (!BackgroundWorker.running) {
            GameScreen2.refresh();
            new Thread(workT).start();
        }
    }
    
    static {
        LoadingThread.enabled = false;
    }
}
