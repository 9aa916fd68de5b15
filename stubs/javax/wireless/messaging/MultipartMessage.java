/*
 * Stand-in for the phone's WMA 2.0 API (javax.wireless.messaging): only the members that the
 * MIDlet and the SMS/MMS centre stand-in call.
 */
package javax.wireless.messaging;

public interface MultipartMessage extends Message
{
    void addMessagePart(MessagePart part);

    MessagePart[] getMessageParts();

    String getSubject();

    void setSubject(String subject);
}
