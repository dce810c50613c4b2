import javax.microedition.lcdui.Graphics;

/*
 * A registered effect sprite of a sprite group (-84, node type 4): mode, effect id and ability.
 * Plain stand-in: its animation comes with the effects job; it draws nothing yet.
 */
public final class PendingAction extends Sprite
{
    public int mode;

    public short effectId;

    public byte ability;

    public PendingAction(final int mode, final short effectId) {
        this.mode = mode;
        this.effectId = effectId;
    }

    public final void update() {
    }

    public final void render(final Graphics graphics) {
    }
}
