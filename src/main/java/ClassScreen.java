import javax.microedition.lcdui.Graphics;

/** Plain stand-in: the class choice screen (shown while the player has no class); it only draws its background and soft keys. */
public final class ClassScreen extends BaseScreen
{
    private static ClassScreen instance;

    public static ClassScreen getInstance() {
        if (instance == null) {
            instance = new ClassScreen();
        }
        return instance;
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.paint(g);
    }
}
