import java.util.Hashtable;

/**
 * Stand-in for the start- and end-ad SDK. It shows no ad: at start it runs the MIDlet's main app at
 * once, at the end it ends the MIDlet.
 */
public class VservManager
{
    static boolean startMainApp = false;

    private MMSMidlet midlet;

    public VservManager(MMSMidlet midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    public void showAtStart()
    {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }
}
