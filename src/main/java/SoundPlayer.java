import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/** Plays the sound effects the server sends (-94: kind and the sound file's bytes) once, through MMAPI. */
public final class SoundPlayer implements PlayerListener {

    /** The content type of a sound file, told by its first bytes (MIDI, WAV, AMR, else MP3). */
    static String contentType(final byte[] data) {
        final String head = new String(data, 0, Math.min(data.length, 5));
        if (head.startsWith("MThd")) {
            return "audio/midi";
        }
        if (head.startsWith("RIFF")) {
            return "audio/x-wav";
        }
        if (head.startsWith("#!AMR")) {
            return "audio/amr";
        }
        return "audio/mpeg";
    }

    public final void play(final byte type, final byte[] data) {
        try {
            final Player player = Manager.createPlayer(new ByteArrayInputStream(data), contentType(data));
            player.addPlayerListener(this);
            player.start();
        } catch (Exception e) {
        }
    }

    /** A sound that has played to its end lets its player go. */
    public final void playerUpdate(final Player player, final String event, final Object data) {
        if (PlayerListener.END_OF_MEDIA.equals(event)) {
            player.close();
        }
    }
}
