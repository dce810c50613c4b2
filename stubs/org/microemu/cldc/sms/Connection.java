/*
 * Stand-in for the phone's SMS: MicroEmulator's Connector.open("sms://...") loads the class
 * org.microemu.cldc.<protocol>.Connection, so this class answers the sms protocol. Sending an SMS is a
 * billing path: every send fails (IOException, "unpaid") unless a test sets paid with setPaid(true).
 * Nothing is sent anywhere; a paid send is only recorded in lastText / sentCount.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {
    private static boolean paid;
    public static String lastText;
    public static int sentCount;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean isPaid() {
        return paid;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new SmsConnection(name);
    }
}
