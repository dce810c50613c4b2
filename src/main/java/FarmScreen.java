/** The growing-crops list screen (RemoveItemAction refreshes its cropList after a crop is removed). */
public final class FarmScreen
{
    public ListScreen cropList;
}
