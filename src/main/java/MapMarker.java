/** A selectable location on the world map grid. */
public final class MapMarker
{
    public byte column;

    public byte row;

    public short id;

    public String label;
}
