import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

/**
 * One shared instance. Its part list and connection field are reused by every send.
 */
public final class MmsSender
{

	private static MmsSender s_instance;
    private Vector            m_parts    = new Vector();
    private MessageConnection m_conn     = null;

    public static MmsSender getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new MmsSender();
        }

        return s_instance;
    }


	public final boolean sendMms(MMSMidlet mmsMidlet, String filePath, String mmsText, String phoneNumber)
	{
		String        appId, address;
        appId    = mmsMidlet.getAppProperty("MMS-ApplicationID");
        address  = "mms://" + phoneNumber;
        try
        {
            m_conn = (MessageConnection)Connector.open(address);

            MultipartMessage mmsMsg;
            mmsMsg = (MultipartMessage)m_conn.newMessage(MessageConnection.MULTIPART_MESSAGE);
            mmsMsg.setAddress(address);

            // parts of an earlier message must not be sent again
            m_parts.removeAllElements();
            addImagePart(filePath);

            MessagePart[] parts = new MessagePart[m_parts.size()];
            m_parts.copyInto(parts);

            for (int i = 0; i < parts.length; i++)
            {
                mmsMsg.addMessagePart(parts[i]);
            }

            mmsMsg.setSubject(mmsText);

            m_conn.send(mmsMsg);
        }
        catch (Exception ex)
        {
        	System.out.println("Exception in mms  "+ex);
            return false;
        }
        finally
        {
            if (m_conn != null)
            {
                try
                {
                    m_conn.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return true;
    }

    /**
     * Reads the whole resource in one read sized by available(). Any failure is swallowed and adds
     * no part, so the message then goes out with no parts.
     */
    private void addImagePart(String filePath)
    {
        try    {
            String contentType = "image/png";
            InputStream is = getClass().getResourceAsStream(filePath);
            System.out.println("InputStream  "+is);
            byte[] partData;
            try {
                partData = new byte[is.available()];
                is.read(partData);
            } finally {
                is.close();
            }

            MessagePart imgPart = new MessagePart(partData, 0, partData.length, contentType, "id" + 0, "contentLocation", null);
            m_parts.addElement(imgPart);
        }
        catch (Exception ex) {
        }
    }


}
