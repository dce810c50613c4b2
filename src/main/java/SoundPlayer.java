/* Plain stand-in: plays the sound effects the server sends (-94, kind and bytes); audio comes with the sound job. */
public final class SoundPlayer {

    public final void play(final byte type, final byte[] data) {
    }
}
