/**
 * Frame size of the score-counter plates (blobs 870/871) that ScoreLabel draws.
 * Plain stand-in: fixed sizes, as the plates' real size is not known.
 */
public final class Counters {
    public static int frameWidth = 40;
    public static int frameHeight = 20;
}
