/** True while the board game screen (GameScreen3) shows the actors instead of the world. */
public final class BoardArt {

    public static boolean enabled;
}
