/**
 * A single static SpriteSheet slot, read through Badges.sprites.
 */
public final class Badges {
    public static SpriteSheet sprites;
}
