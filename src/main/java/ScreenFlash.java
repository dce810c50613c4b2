/*
 * Flashes the whole screen white: update counts frames and removes the widget from
 * GameCanvas.effects after count four-frame cycles, while paint fills the screen on the first two
 * frames of each cycle.
 */
import javax.microedition.lcdui.Graphics;

/** A full-screen flash: `count` white flashes, then it leaves GameCanvas.effects. */
public final class ScreenFlash extends Widget
{
    private int count;

    private int ticks;

    public ScreenFlash(final int count, final int ticks) {
        this.count = count;
        this.ticks = ticks;
    }

    public final void update() {
        this.ticks++;
        // Example: count 3 starting at ticks 0 is removed once ticks reaches 12, after three
        // lit-then-dark cycles.
        if (this.ticks >= this.count * 4) {
            GameCanvas.effects.removeElement(this);
        }
    }

    public final void paint(final Graphics g) {
        if (this.ticks % 4 < 2) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
    }
}
