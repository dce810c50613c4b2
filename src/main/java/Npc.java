/** An NPC of the map screen that a session (talk) can be opened with. */
public final class Npc
{
    public int id;
}
