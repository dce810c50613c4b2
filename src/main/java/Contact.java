/** A row of the contact list (-23). */
public final class Contact
{
    public String name;
    public String status;
    public String message;
}
