/*
 * Stand-in for the phone's SMS API (JSR-120 WMA), which no registry serves: only the members the
 * game calls. Not the real library.
 */
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
