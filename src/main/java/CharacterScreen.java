import javax.microedition.lcdui.Graphics;

/** Plain stand-in: the character screen (profile options); `selectedOption` is the option chosen last. It only draws its background and soft keys. */
public final class CharacterScreen extends BaseScreen
{
    private static CharacterScreen instance;

    public byte selectedOption = -1;

    public static CharacterScreen getInstance() {
        if (instance == null) {
            instance = new CharacterScreen();
        }
        return instance;
    }

    public final void open() {
        this.rightCommand = new MenuCommand(Texts.closeLabel, -1);
        show();
    }

    public final void onDialogCommand(final int command, final int value) {
        close();
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawBackground(g);
        super.paint(g);
    }
}
