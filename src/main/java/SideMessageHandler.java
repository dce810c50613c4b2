/**
 * Farm side packets: 76 (a list) and 77 (an update to it). Plain stand-in: their payload layout is not visible in the
 * code, so the packets are accepted and left unread for now.
 */
public final class SideMessageHandler
{
    public static void handleListMessage(final StreamBuffer msg) {
    }

    public static void handleUpdateMessage(final StreamBuffer msg) {
    }
}
