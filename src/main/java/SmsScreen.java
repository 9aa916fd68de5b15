import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The number box, and the send screen that tells whether the MMS went. Sending runs off the UI
 * thread.
 */
public class SmsScreen implements CommandListener, Runnable {

    public TextBox numberBox;

    public Display display;

    public String shortCode;

    public StringBuffer numberBuffer;

    public String number;

    public Form sendScreen;

    private MMSMidlet midlet;

    private SmsSender smsSender;

    private Command sendCommand = new Command("Send", Command.OK, 1);

    private Command backCommand = new Command("Back", Command.BACK, 2);

    public SmsScreen(MMSMidlet midlet) {
        this.midlet = midlet;
        numberBox = new TextBox("Phone number", "", 20, TextField.PHONENUMBER);
        numberBox.addCommand(sendCommand);
        numberBox.addCommand(backCommand);
        numberBox.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == sendCommand) {
            midlet.callSmsNumber(numberBox.getString());
        } else if (c == backCommand) {
            midlet.callBigPictureCanvas(MMSMidlet.selectedIndex);
        }
    }

    /**
     * Needs display, shortCode and number set. The SmsSender handles the send screen's Back key.
     */
    public void prepare() {
        sendScreen = new Form(Config.appName);
        sendScreen.append("Sending MMS to " + number + " ...");
        smsSender = new SmsSender(midlet, shortCode, display, sendScreen);
        new Thread(this).start();
    }

    /**
     * Sends the selected picture as an MMS, shows whether it went, then sends the text SMS to the
     * short code.
     */
    public void run() {
        boolean sent = MmsSender.getInstance().sendMms(midlet, MMSMidlet.selectedImagePath, Config.appName, number);
        sendScreen.deleteAll();
        sendScreen.append(sent ? "MMS sent to " + number : "MMS not sent");
        new Thread(smsSender).start();
    }
}
