/**
 * Stand-in: the home editor frees cached resources before it loads the tile sheet or enters
 * the cursor mode; which cache it empties is not known, so this only asks for a
 * garbage collection.
 */
public final class ResourceCache
{
    public static void clear() {
        System.gc();
    }
}
