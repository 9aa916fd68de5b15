import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Handles the Back key for the SMS screen and sends one text message on its own thread.
 */
public final class SmsSender implements Runnable, CommandListener
{
    private Command backCommand;
    private String smsAddress = null;

    public SmsSender(MMSMidlet mmsMidlet, String number, Display phoneDisplay, Displayable nextDisplay)
    {
        smsAddress = "sms://" + number;
        new Command("Send", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        nextDisplay.addCommand(backCommand);
        nextDisplay.setCommandListener(this);
    }

    /**
     * Back returns to the big picture of the last selected index. Errors are printed, not thrown.
     */
    public final void commandAction(Command c, Displayable d)
    {
        try
        {
            if (c == backCommand)
            {
                MMSMidlet.midlet.callBigPictureCanvas(MMSMidlet.selectedIndex);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The connection is closed after the catch, so it is released whether or not sending threw.
     * Close errors are printed only.
     */
    public final void run()
    {
        MessageConnection smsconn = null;
        try
        {
            String message = null;
            smsconn = (MessageConnection) Connector.open(smsAddress);

            TextMessage textmessage = (TextMessage) smsconn.newMessage("text");
            textmessage.setAddress(smsAddress);
            textmessage.setPayloadText(message);
            smsconn.send(textmessage);
        }
        catch (Throwable t)
        {
            System.out.println("Send caught: ");
            t.printStackTrace();
        }

        if (smsconn != null)
        {
            try
            {
                smsconn.close();
            }
            catch (IOException ie)
            {
                System.out.println("Closing connection caught: ");
                ie.printStackTrace();
            }
        }

    }

}
