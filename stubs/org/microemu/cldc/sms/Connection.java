/*
 * Stand-in for the phone's SMS/MMS centre. MicroEmulator's Connector.open("sms://...") loads this
 * class. Instead of sending, send() writes each message into the folder named by the system
 * property "outbox" (default "outbox") and prints one line for it.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
    private static int messageCount = 0;
    private String address;

    /**
     * Keeps the address; one with no number after "//" is refused.
     */
    public javax.microedition.io.Connection open(String name) throws IOException
    {
        int start = name.indexOf("//");
        if (start < 0 || start + 2 == name.length())
        {
            throw new IllegalArgumentException("no number in " + name);
        }
        address = name;
        return this;
    }

    public Message newMessage(String type)
    {
        OutgoingMessage message = new OutgoingMessage(MULTIPART_MESSAGE.equals(type));
        message.setAddress(address);
        return message;
    }

    /**
     * An SMS becomes one text file with its address and text; an MMS a file with its address and
     * subject, and one file with the bytes of each part.
     */
    public void send(Message message) throws IOException
    {
        OutgoingMessage out = (OutgoingMessage) message;
        File outbox = new File(System.getProperty("outbox", "outbox"));
        outbox.mkdirs();
        String name;
        synchronized (Connection.class)
        {
            name = System.currentTimeMillis() + "-" + (++messageCount);
        }
        File written;
        if (!out.multipart)
        {
            written = new File(outbox, "sms-" + name + ".txt");
            write(written, ("to: " + out.getAddress() + "\ntext: " + out.getPayloadText() + "\n").getBytes("UTF-8"));
        }
        else
        {
            written = new File(outbox, "mms-" + name + "-subject.txt");
            write(written, ("to: " + out.getAddress() + "\nsubject: " + out.getSubject() + "\n").getBytes("UTF-8"));
            MessagePart[] parts = out.getMessageParts();
            for (int i = 0; i < parts.length; i++)
            {
                MessagePart part = parts[i];
                String type = part.getMIMEType();
                write(new File(outbox, "mms-" + name + "-" + part.getContentID() + "."
                        + type.substring(type.indexOf('/') + 1)), part.getContent());
            }
        }
        System.out.println("message centre: " + out.getAddress() + " -> " + written.getPath());
    }

    public void close()
    {
    }

    private static void write(File file, byte[] data) throws IOException
    {
        FileOutputStream stream = new FileOutputStream(file);
        try
        {
            stream.write(data);
        }
        finally
        {
            stream.close();
        }
    }

    private static class OutgoingMessage implements TextMessage, MultipartMessage
    {
        private final boolean multipart;
        private final Vector parts = new Vector();
        private String address;
        private String text;
        private String subject;

        OutgoingMessage(boolean multipart)
        {
            this.multipart = multipart;
        }

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public String getPayloadText()
        {
            return text;
        }

        public void setPayloadText(String text)
        {
            this.text = text;
        }

        public void addMessagePart(MessagePart part)
        {
            parts.addElement(part);
        }

        public MessagePart[] getMessageParts()
        {
            MessagePart[] all = new MessagePart[parts.size()];
            parts.copyInto(all);
            return all;
        }

        public String getSubject()
        {
            return subject;
        }

        public void setSubject(String subject)
        {
            this.subject = subject;
        }
    }
}
