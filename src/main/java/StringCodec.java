/**
 * Plain stand-in: GameScreen2 compares a setting with a constant run through unpack/decode; both pass
 * their text through unchanged.
 */
public final class StringCodec
{
    public static String unpack(final String text) {
        return text;
    }

    public static String decode(final String text) {
        return text;
    }
}
