/*
 * Stand-in for the phone's SMS (see Connection in this package): a text message holding its address
 * and text.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.TextMessage;

public class SmsTextMessage implements TextMessage {
    private String address;
    private String text;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }

    public String getPayloadText() {
        return text;
    }
}
