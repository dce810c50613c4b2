/** A mail received (-6): id, sender and text. */
public final class Mail
{
    public int id;
    public String sender;
    public String text;

    public Mail(final int id, final String sender, final String text) {
        this.id = id;
        this.sender = sender;
        this.text = text;
    }
}
