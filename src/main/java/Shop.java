/*
 * Shared static holders for the shop's avatar list and item array.
 */
import java.util.Vector;

public final class Shop {
    public static Vector avatars;
    public static ShopItem[] items;
}
