/*
 * Stand-in for the phone's WMA 2.0 API (javax.wireless.messaging): only the members that the
 * MIDlet and the SMS/MMS centre stand-in call.
 */
package javax.wireless.messaging;

public interface Message
{
    String getAddress();

    void setAddress(String address);
}
