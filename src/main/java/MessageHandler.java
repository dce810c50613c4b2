/** The sink the network reader hands each received packet to. */
public interface MessageHandler
{
    void handleMessage(final StreamBuffer stream);
}
