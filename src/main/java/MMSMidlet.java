import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point. Screens switch through the static display. startApp shows an ad first and runs the
 * main app only once VservManager.startMainApp is set.
 */
public class MMSMidlet extends MIDlet {

    public static Display display;
    private Settings mainCanvas;

    public static MMSMidlet midlet;
    public ThumbnailCanvas gridViewScreen;

    public static boolean isAddEnable = false;
    public BigPictureCanvas bigPictureCanvas;

    private SmsScreen smsScreen;

    public static String selectedImagePath = "";

    public static int selectedIndex = 0;

    /**
     * The grid canvas is built on the first call only; later calls show the same instance. The
     * array gets one entry per Settings.itemCount.
     */
    public void callMMSPictureScreen() {
        if (gridViewScreen == null) {
            String[] labels = new String[Settings.itemCount];
            for (int i = 0; i < Settings.itemCount; i++) {
                labels[i] = "Just For Manage Class Not in use";
            }
            gridViewScreen = new ThumbnailCanvas((byte) (0x00), labels, mainCanvas.thumbnails);
        }
        display.setCurrent(gridViewScreen);
    }

    protected void startMainApp() {
    }

    protected void pauseMainApp() {
    }

    static Hashtable configHashTable;

    /**
     * Shows the end ad rather than ending at once. The settings match startApp except for the
     * template "staticAd_end.txt".
     */
    protected void destroyApp(boolean arg0) {
        configHashTable = new Hashtable();

        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtEnd();

    }

    /**
     * Any exception from platformRequest is swallowed, so a URL that cannot be opened leaves the
     * current screen as it was.
     */
    public void iOpenUrl(String url) {
        try {
            System.out.println("iOpenUrl " + url);
            platformRequest(url);
        } catch (Exception e) {
        }
    }

    /**
     * The index maps straight to a resource path, e.g. 3 gives "/mainImg/3.png". If loading fails,
     * the canvas keeps whatever image it had before. bigPictureShown is set and the canvas is
     * shown either way.
     */
    public void callBigPictureCanvas(int index) {
        selectedIndex = index;
        if (bigPictureCanvas == null) {
            bigPictureCanvas = new BigPictureCanvas(this);
        }
        selectedImagePath = "/mainImg/" + index + ".png";
        System.out.println("selectedImagePath " + selectedImagePath);
        try {
            bigPictureCanvas.setImage(Image.createImage(selectedImagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Settings.bigPictureShown = true;
        display.setCurrent(bigPictureCanvas);
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void ShowNumberbox() {
        System.out.println("showNumbeBox");
        display.setCurrent(smsScreen.numberBox);
    }

    public void callSmsNumber(String number) {
        // hand the display and the entered number to the SMS screen before showing it
        smsScreen.display = display;
        smsScreen.shortCode = "10021";
        smsScreen.numberBuffer = new StringBuffer();
        smsScreen.numberBuffer.append(number);
        smsScreen.number = smsScreen.numberBuffer.toString();
        // prepare runs only after display, shortCode and number are set, and before sendScreen is
        // shown.
        smsScreen.prepare();
        display.setCurrent(smsScreen.sendScreen);
    }

    public void midpStop() {
        destroyApp(true);
    }

    /**
     * Pausing is passed on only after the main app has started. During the start ad there is
     * nothing to pause.
     */
    protected void pauseApp() {
        if (!VservManager.startMainApp) return;

        pauseMainApp();
    }

    /**
     * Reads the JAD properties. smsNumericId is parsed last, so a missing or non-numeric SMID
     * throws only after the earlier values are stored. smsNumericId then stays 0.
     */
    public void constructorMainApp() {

        display = Display.getDisplay(this);
        midlet = MMSMidlet.this;
        try {
            Config.appName = midlet.getAppProperty("MIDlet-Name");
            Config.appVersion = "Version " + midlet.getAppProperty("MIDlet-Version");
            Config.vendorName = midlet.getAppProperty("MIDlet-Vendor");
            midlet.getAppProperty("IA-X-appID");
            Config.smsId = midlet.getAppProperty("SMID");


            Config.statsValue = midlet.getAppProperty("STATS");

            midlet.getAppProperty("WWWD");

            Config.smsNumericId = Integer.parseInt(Config.smsId);
        } catch (Exception ex1) {
        }

        SplashScreen splashScreen = new SplashScreen(this);
        smsScreen = new SmsScreen(this);
        mainCanvas = new Settings(this);
        // The splash is shown only after smsScreen and mainCanvas exist, since later screens use
        // them.
        display.setCurrent(splashScreen);
    }

    /**
     * Stops a repeated startApp during the start ad from creating a second VservManager.
     */
    static boolean isStartInstanceRunning = false;

    /**
     * Once the main app runs, every later startApp (e.g. after a pause) goes to startMainApp
     * instead of showing the start ad again.
     */
    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }

        if (isStartInstanceRunning)
            return;
        isStartInstanceRunning = true;

        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");

        configHashTable.put("zoneId", "YOUR_ZONE_ID");

        configHashTable.put("viewMandatory", "true");


        configHashTable.put("staticAdPosition", "0");


        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");

        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }
}
