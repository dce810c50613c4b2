/**
 * An empty holder whose only member is a shared static instance.
 */
public final class Store {
    public static Store instance;
}
