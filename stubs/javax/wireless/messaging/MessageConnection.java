/*
 * Stand-in for the phone's SMS API (JSR-120 WMA), which no registry serves: only the members the
 * game calls. Not the real library.
 */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
