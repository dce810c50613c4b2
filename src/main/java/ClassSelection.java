/** State of the class choice: `pending` while the chosen class waits for the server. */
public final class ClassSelection
{
    public static boolean pending;
}
