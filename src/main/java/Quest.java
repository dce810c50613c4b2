import java.util.Vector;

/** One quest of the quest list (-42): texts, state and the map cells it points at. */
public final class Quest
{
    public short id;
    public byte state;
    public String title;
    public String description;
    public String goal;
    public String reward;
    public String npcName;
    public Vector locations;
}
