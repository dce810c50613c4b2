/**
 * A deferred command run by execute, such as accepting an invitation.
 */
public interface Action
{
    void execute();
}
