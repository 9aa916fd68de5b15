/*
 * Stand-in for the phone's WMA 2.0 API (javax.wireless.messaging): only the members that the
 * MIDlet and the SMS/MMS centre stand-in call.
 */
package javax.wireless.messaging;

public class MessagePart
{
    private byte[] content;
    private String mimeType;
    private String contentId;

    public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
            String contentLocation, String encoding)
    {
        content = new byte[length];
        System.arraycopy(contents, offset, content, 0, length);
        this.mimeType = mimeType;
        this.contentId = contentId;
    }

    public byte[] getContent()
    {
        return content;
    }

    public String getContentID()
    {
        return contentId;
    }

    public String getMIMEType()
    {
        return mimeType;
    }
}
