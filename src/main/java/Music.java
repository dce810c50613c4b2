/** Plain stand-in: a music track; nothing loads one, so play() does nothing. */
public final class Music
{
    public final void play() {
    }
}
