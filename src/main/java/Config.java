/** Settings of the reconnect worker (LoadingThread): mode 1 sends the -59 request first; repeatCount sends of command 448. */
public final class Config
{
    public static int mode;
    public static int repeatCount;
}
