/** An object of the map screen that an item can be used on. */
public final class MapObject
{
    public int id;
}
