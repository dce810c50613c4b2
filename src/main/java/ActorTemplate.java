/** A farm animal definition: its type id and kind (1 small, 2 large, 3 flock, 4 special). */
public final class ActorTemplate
{
    public byte typeId;
    public byte kind;
}
