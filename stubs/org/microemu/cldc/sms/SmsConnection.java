/*
 * Stand-in for the phone's SMS (see Connection in this package): a message connection whose send
 * throws IOException unless a test has set paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsConnection implements MessageConnection {
    private final String url;
    private boolean closed;

    SmsConnection(String url) {
        this.url = url;
    }

    /** Every type gets a text message: the game's type string comes from an emptied table. */
    public Message newMessage(String type) {
        SmsTextMessage message = new SmsTextMessage();
        message.setAddress(url);
        return message;
    }

    public void send(Message message) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        if (!Connection.isPaid()) {
            throw new IOException("unpaid");
        }
        Connection.lastText = message instanceof TextMessage ? ((TextMessage) message).getPayloadText() : null;
        Connection.sentCount++;
    }

    public void close() throws IOException {
        closed = true;
    }
}
