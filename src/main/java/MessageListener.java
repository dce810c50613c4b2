/**
 * Callback for incoming traffic: plain text messages and events read from a StreamBuffer.
 */
public interface MessageListener
{
    void onMessage(final String text);
    
    void onEvent(final StreamBuffer stream);
}
