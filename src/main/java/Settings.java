/** Names of settings kept in the record store. */
public final class Settings
{
    public static String storeKey = "settings";
}
