public interface MessageListener
{
    void onMessage(final String p0);
    
    void onEvent(final StreamBuffer p0);
}
