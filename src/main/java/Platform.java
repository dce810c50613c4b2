/** Small static helpers of the worker threads. */
public final class Platform
{
    public static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /** The text of the loading bubble over the player. */
    public static String getLoadingText() {
        return Texts.loadingText;
    }
}
