public final class GarbageCollectTask implements Runnable {
  /**
   * The arguments are not stored, and run uses none of them.
   */
  public GarbageCollectTask(int x, int y, int width, int height, byte state, short flags) {
  }

  public final void run() {
    GameService.getInstance().send(460, 2);
    System.gc();
  }
}
