/**
 * Holds one static int, transform, that any class can read or set.
 */
public final class Character {

    public static int transform;
}
