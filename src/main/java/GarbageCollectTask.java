public final class GarbageCollectTask implements Runnable {
  /**
   * The arguments are not stored, and run uses none of them.
   */
  public GarbageCollectTask(int levelId, int zoneId, int screenId, int screenParam, byte mode, short modeParam) {
  }

  public final void run() {
    GameService.getInstance().send(460, 2);
    System.gc();
  }
}
