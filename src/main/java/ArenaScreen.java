import javax.microedition.lcdui.Graphics;

/** Plain stand-in: the arena view of an area (Session.viewMode 2); it paints the map like the world screen and has no commands of its own. */
public final class ArenaScreen extends BaseScreen
{
    private static ArenaScreen instance;

    public static ArenaScreen getInstance() {
        if (instance == null) {
            instance = new ArenaScreen();
        }
        return instance;
    }

    public final void update() {
        GameCanvas.scene.update();
    }

    public final void paint(final Graphics g) {
        GameScreen2.getInstance().paintWorld(g);
        super.paint(g);
    }
}
