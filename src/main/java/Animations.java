import java.util.Hashtable;

/** The widgets attached to actors (by actor id), so they can be removed with their actor. */
public final class Animations
{
    public static Hashtable byActor = new Hashtable();

    public static Widget findFor(final int actorId) {
        return (Widget) byActor.get(new Integer(actorId));
    }
}
