import java.util.Vector;

/** A named object on the map that can speak (speech bubble with queued lines). */
public class Actor extends GameObject
{
    /** Direction of an actor facing left: the sprite transform that mirrors it. */
    public static byte leftDirection = 2;

    public int id;

    public String name;

    public byte facing;

    public SpeechBubble speech;

    public Vector pendingLines = new Vector();

    public final void say(final int lifetime, final String text, final byte style) {
        if (this.speech == null) {
            this.speech = new SpeechBubble(lifetime, text, style);
            return;
        }
        this.pendingLines.addElement(new SpeechBubble(lifetime, text, style));
    }

    public void placeAt(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
