import javax.microedition.lcdui.Graphics;

/*
 * A registered effect sprite of a sprite group (-84, node type 4): mode, effect id and ability. Its id is the
 * group's id; once that group is stored (-84 group reply) it shows and plays the group's sequence over and over,
 * around the centre of the screen (the group's frame offsets are signed). Mode, effect id and ability are kept.
 */
public final class PendingAction extends Sprite
{
    public int mode;

    public short effectId;

    public byte ability;

    private int step;

    public PendingAction(final int mode, final short effectId) {
        this.mode = mode;
        this.effectId = effectId;
    }

    public final void update() {
        if (GameDataManager.findGroup(this.id) != null) {
            this.visible = true;
            this.step++;
        }
    }

    public final void render(final Graphics graphics) {
        GameDataManager.findGroup(this.id).paint(graphics, this.step, GameCanvas.halfWidth, GameCanvas.halfHeight);
    }
}
