import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Each packet goes out and comes in as one frame:
 * byte type, int payload length, payload bytes. A reader thread turns every incoming
 * frame into a StreamBuffer and queues it; the game thread hands the queued packets to
 * GameMessageHandler (dispatch, once a frame), so packets are handled where the screens run.
 */
public final class Connection implements Runnable
{
    private static Connection instance;
    public static int pendingRequests;
    public boolean connected;
    /** The session, apart from the socket: set once a connection opens; resetGame and a lost server close only the socket, so the reconnect worker (LoadingThread) goes on. */
    public boolean alive;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;
    /** Packets read and not yet handled (StreamBuffer), oldest first. */
    private final Vector incoming = new Vector();
    /** The server ended the connection: the game thread resets the game. */
    private boolean lost;

    public static Connection getInstance() {
        if (Connection.instance == null) {
            Connection.instance = new Connection();
        }
        return Connection.instance;
    }

    /** The server's host:port when set; else the MIDlet property Server-Address is read. */
    public static String serverAddress;

    /** The server address: serverAddress, else the MIDlet property Server-Address (host:port), else 127.0.0.1:19000. */
    public static String getAddress() {
        String address = Connection.serverAddress;
        if (address == null && DucHuy.instance != null) {
            address = DucHuy.instance.getAppProperty("Server-Address");
        }
        if (address == null || address.length() == 0) {
            address = "127.0.0.1:19000";
        }
        return "socket://".concat(address);
    }

    /**
     * Opens the socket (requests sent right after this go out on it) and starts the thread that
     * reads the incoming frames. Does nothing while connected; a failed open leaves connected false.
     */
    public final void open() {
        if (this.connected) {
            return;
        }
        try {
            final StreamConnection opened = (StreamConnection)Connector.open(getAddress());
            synchronized (this) {
                this.socket = opened;
                this.out = this.socket.openDataOutputStream();
                this.in = this.socket.openDataInputStream();
                this.lost = false;
                this.connected = true;
                this.alive = true;
            }
            new Thread(this).start();
        } catch (Exception e) {
            // no server there: stay closed; the start form's OK opens again
            close();
        }
    }

    public final void run() {
        final DataInputStream reader = this.in;
        try {
            while (this.connected) {
                final byte type = reader.readByte();
                final byte[] payload = new byte[reader.readInt()];
                reader.readFully(payload);
                synchronized (this.incoming) {
                    this.incoming.addElement(new StreamBuffer(type, payload));
                }
            }
        } catch (Exception e) {
        }
        synchronized (this) {
            if (this.connected && this.in == reader) {
                this.lost = true;
                close();
            }
        }
    }

    /**
     * Game thread, once a frame: hands every queued packet to GameMessageHandler, then resets the
     * game if the server ended the connection.
     */
    public static void dispatch() {
        if (Connection.instance == null) {
            return;
        }
        final Connection connection = Connection.instance;
        while (true) {
            StreamBuffer buffer;
            synchronized (connection.incoming) {
                if (connection.incoming.size() == 0) {
                    break;
                }
                buffer = (StreamBuffer)connection.incoming.elementAt(0);
                connection.incoming.removeElementAt(0);
            }
            GameMessageHandler.getInstance().handleMessage(buffer);
            buffer.close();
        }
        boolean lost;
        synchronized (connection) {
            lost = connection.lost;
            connection.lost = false;
        }
        if (lost) {
            GameMessageHandler.getInstance().resetGame();
        }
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
            this.lost = true;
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
            this.lost = true;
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
