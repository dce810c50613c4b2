/** The view onto the current map: follows `target`; x/y is the top-left corner, targetX/targetY where it heads. */
public final class Camera
{
    private static Camera instance;

    public Actor target;

    public int x;

    public int y;

    public int targetX;

    public int targetY;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /** Aims the camera so that the target stands in the middle of the screen. */
    public final void center() {
        this.targetX = this.target.x - GameCanvas.screenWidth / 2;
        this.targetY = this.target.y - GameCanvas.screenHeight / 2;
    }

    /** Puts the view back on the map origin with nothing to follow: map and screen coordinates agree. */
    public final void clear() {
        this.target = null;
        this.x = 0;
        this.y = 0;
        this.targetX = 0;
        this.targetY = 0;
    }

    /** Camera style set by the home editor (70 + home kind). */
    public int style;

    /** Jumps so that the point (x, y) stands in the middle of the screen. */
    public final void moveTo(final int x, final int y) {
        this.targetX = x - GameCanvas.screenWidth / 2;
        this.targetY = y - GameCanvas.screenHeight / 2;
        this.x = this.targetX;
        this.y = this.targetY;
    }

    public final void setStyle(final int style) {
        this.style = style;
    }
}
