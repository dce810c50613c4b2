/**
 * Static holders for the tile, effect and icon sprite sheets; each stays null until assigned.
 */
public final class GameSprites {
    public static SpriteSheet tileSprites;
    public static SpriteSheet effectSprites;
    public static SpriteSheet iconSprites;
}
