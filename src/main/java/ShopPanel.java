import javax.microedition.lcdui.Image;

/**
 * The purchase panel of the server's shop offer (-60): asks for the amount in the text input; OK runs the
 * action (SendRequestAction sends the typed amount). The offer's type and picture are kept for the panel's
 * drawing, which the system text input does not show (plain stand-in for that part).
 */
public final class ShopPanel {

    public String title;

    public Action action;

    public byte type;

    public Image image;

    public final void show(final String title, final Action action, final byte type) {
        this.title = title;
        this.action = action;
        this.type = type;
        this.image = null;
        GameCanvas.input.showInput(title, action);
    }

    public final void setImage(final Image image) {
        this.image = image;
    }
}
