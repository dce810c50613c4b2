/**
 * Stand-in: the home editor calls save() after the tiles are restored and after an item is
 * removed; what it stores there is not known, so it does nothing.
 */
public final class Saver
{
    public static void save() {
    }
}
