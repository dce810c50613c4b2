/** An effect running on an actor (-85): effect id and its value. */
public final class QueuedEvent
{
    public short id;
    public short value;
}
