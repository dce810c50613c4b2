/**
 * Receives the code of a MenuCommand built with this handler.
 */
public interface ActionHandler
{
    void onCommand(int command);
}
