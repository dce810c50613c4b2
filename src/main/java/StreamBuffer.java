/*
 * Wraps a typed byte stream in one of two modes: the type-only constructor opens an in-memory
 * writer, and the type-plus-bytes constructor opens a reader over the given array. The no-argument
 * constructor leaves both sides null. close shuts whichever streams exist and ignores I/O errors.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamBuffer {
    public byte type;
    ByteArrayOutputStream byteOut = null;
    DataOutputStream dataOut = null;
    private ByteArrayInputStream byteIn = null;
    DataInputStream dataIn = null;

    public StreamBuffer() {
    }

    public StreamBuffer(byte type) {
        this.type = type;
        byteOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteOut);
    }

    public StreamBuffer(byte type, byte[] data) {
        this.type = type;
        byteIn = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(byteIn);
    }

    /**
     * Null unless this buffer was built from a byte array.
     */
    public final DataInputStream getDataIn() {
        return dataIn;
    }

    public final void close() {
        try {
            // Null checks let close run on any mode, including the empty one.
            if (dataIn != null) {
                dataIn.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
        } catch (IOException ex) {
        }
    }
}
