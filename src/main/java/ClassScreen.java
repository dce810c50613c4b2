import javax.microedition.lcdui.Graphics;

/**
 * The class choice screen (shown while the player has no class): the skin's mode selector (MenuRenderer.drawModeSelector)
 * in a panel, moved by keys and touch (handleModeSelectorInput sets OptionPicker's rows and values). Stand-in in part:
 * choosing sends nothing, as no request of the game chooses a class; the right soft key goes back.
 * (Seen with social.script when its player -4 has class byte 0.)
 */
public final class ClassScreen extends BaseScreen
{
    private static ClassScreen instance;

    public static ClassScreen getInstance() {
        if (instance == null) {
            instance = new ClassScreen();
            instance.rightCommand = new MenuCommand(Texts.backLabel, -1);
        }
        return instance;
    }

    public final void onDialogCommand(final int command, final int value) {
        close();
    }

    /** The arrows' flash after a value change fades one step a frame. */
    public final void update() {
        OptionPicker picker = OptionPicker.instance();
        picker.leftFlash = picker.leftFlash > 0 ? picker.leftFlash - 1 : 0;
        picker.rightFlash = picker.rightFlash > 0 ? picker.rightFlash - 1 : 0;
    }

    public final void updateKeys() {
        GameCanvas.skin.handleModeSelectorInput();
        super.updateKeys();
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawBackground(g);
        Panel panel = Panel.active();
        GameCanvas.skin.drawBorder(g, panel.x, panel.y, panel.width, GameCanvas.screenHeight - GameCanvas.softKeyHeight - panel.y);
        OptionPicker picker = OptionPicker.instance();
        GameCanvas.skin.drawModeSelector(g, picker.selectedRow, picker.values[0], picker.leftFlash, picker.rightFlash);
        super.paint(g);
    }
}
