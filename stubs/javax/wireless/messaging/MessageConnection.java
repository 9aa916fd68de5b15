/*
 * Stand-in for the phone's WMA 2.0 API (javax.wireless.messaging): only the members that the
 * MIDlet and the SMS/MMS centre stand-in call.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
    String MULTIPART_MESSAGE = "multipart";

    Message newMessage(String type);

    void send(Message message) throws IOException;
}
