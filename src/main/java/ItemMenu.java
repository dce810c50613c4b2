/** A menu of item ids with a selection; SelectItemAction sends the selected one. */
public final class ItemMenu
{
    private short[] items;
    private int selectedIndex;

    static short[] getItems(final ItemMenu menu) {
        return menu.items;
    }

    static int getSelectedIndex(final ItemMenu menu) {
        return menu.selectedIndex;
    }
}
