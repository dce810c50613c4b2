/** Plain stand-in: a music track; nothing loads one yet, so play() does nothing. */
public final class Music
{
    public final void play() {
    }
}
