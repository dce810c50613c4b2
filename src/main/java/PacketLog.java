/** Remembers the types of the last packets received (newest last). */
public final class PacketLog {

    private static final byte[] types = new byte[16];

    private static int next;

    public static void record(final byte type) {
        types[next] = type;
        next = (next + 1) % types.length;
    }
}
