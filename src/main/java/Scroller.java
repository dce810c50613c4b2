/**
 * Holds a single vertical scroll offset as one shared static field.
 */
public final class Scroller {
    public static int scrollY;
}
