/*
 * Plain stand-in: the room-lobby sub-handler GameMessageHandler compares its fallbackHandler with (packet 50).
 * No packet of it is known, so it is never registered and ignores what it is given.
 */
public final class RoomHandler implements MessageListener {

    public static RoomHandler instance;

    public final void onMessage(final String text) {
    }

    public final void onEvent(final StreamBuffer stream) {
    }
}
