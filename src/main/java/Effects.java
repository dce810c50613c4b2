/**
 * Holds one shared sprite sheet in a static field for others.
 */
public final class Effects {
    public static SpriteSheet sprites;
}
