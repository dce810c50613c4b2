/**
 * A tile type the home editor can paint onto the map: its label and its price pair
 * (both -1 when the tile cannot be edited).
 */
public final class ItemType
{
    public int price;
    public int secondPrice;
    public String label;
}
