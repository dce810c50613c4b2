/** An NPC of a map description (-92): the map screen's menu talks to it (SessionAction) or uses an item on it (FindAndRunAction). */
public final class NpcInfo
{
    public short id;
    public String name;
    public byte level;
    public byte type;
}
