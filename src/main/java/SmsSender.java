/*
 * Sends one text message from run: it opens a message connection to the address, builds a message
 * of the type held in messageType, sets its destination and payload, sends it and shows a success
 * or failure notice. The connection is closed afterwards whichever way sending went, and any error
 * while closing is dropped.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
    private final String address;
    private final String text;
    /**
     * Message type passed to newMessage; built once by the static initializer below.
     */
    private static final String messageType;

    // Decodes the message type string one character per pass
    static {
        char[] chars = "\uE0DC\uE01E\uE0F5\uE0EF".toCharArray();
        int len = chars.length;
        int pos = 0;
        int limit = len;
        int pass;
        if (len <= 1) {
            pass = 0;
        } else {
            pass = 1;
        }
        // Same two-pass scheme as the separator decoding: pass 0 XORs one character with a key
        // picked by pos mod 7, and pass 1 stops once every character is done.
        while (true) {
            if (pass == 0) {
                char[] cur = chars;
                int idx = pos;
                while (true) {
                    cur[idx] = (char) (cur[idx] ^ (switch (pos % 7) {
                        case 0 -> 34;
                        case 1 -> 45;
                        case 2 -> 87;
                        case 3 -> 111;
                        case 4 -> 81;
                        case 5 -> 70;
                        default -> 123;
                    }));
                    pos++;
                    if (limit != 0) break;
                    cur = chars;
                    idx = limit;
                }
                pass = 1;
                continue;
            }
            if (limit <= pos) {
                String decoded = new String(chars).intern();
                messageType = decoded;
                break;
            }
            pass = 0;
        }
    }

    public SmsSender(String address, String text) {
        this.address = address;
        this.text = text;
    }

    public final void run() {
        MessageConnection cn = null;
        try {
            // The same address serves as the connection string and as the message destination.
            cn = (MessageConnection) Connector.open(address);
            TextMessage msg = (TextMessage) cn.newMessage(messageType);
            msg.setAddress(address);
            msg.setPayloadText(text);
            cn.send(msg);
            GameCanvas.showMessage(Texts.smsSent);
        } catch (Exception ex) {
            GameCanvas.showMessage(Texts.smsFailed);
        }
        // Closing sits outside the send block so it runs after success and after failure alike.
        try {
            if (cn != null) {
                cn.close();
            }
        } catch (Exception ex) {
        }
    }
}
