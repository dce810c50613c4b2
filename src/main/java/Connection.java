import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Each packet goes out and comes in as one frame:
 * byte type, int payload length, payload bytes. A reader thread turns every incoming
 * frame into a StreamBuffer and hands it to GameMessageHandler.
 */
public final class Connection implements Runnable
{
    private static Connection instance;
    public static int pendingRequests;
    public boolean connected;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;

    public static Connection getInstance() {
        if (Connection.instance == null) {
            Connection.instance = new Connection();
        }
        return Connection.instance;
    }

    /** The server address: the MIDlet property Server-Address (host:port), else 127.0.0.1:19000. */
    public static String getAddress() {
        String address = null;
        if (DucHuy.instance != null) {
            address = DucHuy.instance.getAppProperty("Server-Address");
        }
        if (address == null || address.length() == 0) {
            address = "127.0.0.1:19000";
        }
        return "socket://".concat(address);
    }

    /** Opens the socket on a thread of its own, which then reads the incoming frames. */
    public final void open() {
        if (this.connected) {
            return;
        }
        new Thread(this).start();
    }

    public final void run() {
        try {
            this.socket = (StreamConnection)Connector.open(getAddress());
            this.out = this.socket.openDataOutputStream();
            this.in = this.socket.openDataInputStream();
            this.connected = true;
            while (this.connected) {
                final byte type = this.in.readByte();
                final byte[] payload = new byte[this.in.readInt()];
                this.in.readFully(payload);
                final StreamBuffer buffer = new StreamBuffer(type, payload);
                GameMessageHandler.getInstance().handleMessage(buffer);
                buffer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
    }

    public final synchronized void send(final StreamBuffer buffer) {
        if (!this.connected) {
            return;
        }
        try {
            final byte[] payload = buffer.byteOut.toByteArray();
            this.out.writeByte(buffer.type);
            this.out.writeInt(payload.length);
            this.out.write(payload);
            this.out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public final synchronized void flush() {
        if (!this.connected) {
            return;
        }
        try {
            this.out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public final synchronized void close() {
        this.connected = false;
        try {
            if (this.in != null) {
                this.in.close();
            }
            if (this.out != null) {
                this.out.close();
            }
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }
        this.in = null;
        this.out = null;
        this.socket = null;
    }
}
