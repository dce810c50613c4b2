/** An NPC of a map description (-92). */
public final class NpcInfo
{
    public short id;
    public String name;
    public byte level;
    public byte type;
}
