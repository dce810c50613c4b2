import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Opens a resource file of the jar; a missing file reads as empty (like the blank placeholder of a missing image). */
public final class ResourceStream
{
    public static InputStream open(final String name) {
        InputStream stream = ResourceStream.class.getResourceAsStream(name);
        if (stream == null) {
            return new ByteArrayInputStream(new byte[0]);
        }
        return stream;
    }
}
