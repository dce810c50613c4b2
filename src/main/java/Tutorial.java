/**
 * Plain stand-in: there are no guided tutorials. Starting one ends it at once (GameCanvas.tutorial
 * back to null), so the screens keep their normal soft keys; a hint is shown as a toast.
 */
public final class Tutorial
{
    public static boolean blocking;

    public static int step;

    public static int stage;

    public static int hintIndex;

    public String[] hints;

    public final void startMapTutorial() {
        GameCanvas.tutorial = null;
    }

    public final void startQuestTutorial() {
        GameCanvas.tutorial = null;
    }

    public final void startShopTutorial(final GameScreen2 screen) {
        GameCanvas.tutorial = null;
    }

    public final void startListTutorial(final ListScreen screen) {
        GameCanvas.tutorial = null;
    }

    public final void showHint(final String text) {
        GameCanvas.showToast(text);
        GameCanvas.tutorial = null;
    }
}
