import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots MMSMidlet once in MicroEmulator without a window and drives it as a user does. The steps
 * run in name order, each from the screen the one before left: first the jobs, then the rules
 * they rest on, and Exit last, since it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MMSMidletTest {

    private static final File OUTBOX = new File("target/test-outbox");

    private static final StringBuffer printed = new StringBuffer();

    @BeforeClass
    public static void boot() throws Exception {
        OUTBOX.mkdirs();
        for (File file : OUTBOX.listFiles()) {
            file.delete();
        }
        System.setProperty("outbox", OUTBOX.getPath());
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                printed.append((char) b);
            }
        }, true));
        Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "MMSMidlet.jad", "MMSMidlet" });
    }

    @Test
    public void step01Start() throws Exception {
        waitFor(() -> current() instanceof SplashScreen);
        assertEquals("MMSMidlet", Config.appName);
        assertEquals(4321, Config.smsNumericId);
        waitFor(() -> current() instanceof Settings);
    }

    @Test
    public void step02MainCanvasAdOpensWithUpAndFire() throws Exception {
        // Up focuses the top ad, Fire opens its URL, once the loader has delivered one.
        waitFor(() -> {
            keys(-1, -5);
            Thread.sleep(100);
            return lastOpened().startsWith("http://ads.example.com/zone4321/ad");
        });
    }

    @Test
    public void step03MainMenuOpensPictureGrid() throws Exception {
        keys(-6, -5);
        waitFor(() -> current() instanceof ThumbnailCanvas);
    }

    @Test
    public void step04GridKeysWrapAndFireOpensPicture() throws Exception {
        // Left from the first cell wraps to the last (7), Down from the last row wraps to 1.
        keys(-3, -2, -5);
        waitFor(() -> current() instanceof BigPictureCanvas);
        assertEquals(1, MMSMidlet.selectedIndex);
    }

    @Test
    public void step05BigPictureShowsPictureAndSendOpensNumberBox() throws Exception {
        Image shot = Image.createImage(176, 220);
        ((BigPictureCanvas) current()).paint(shot.getGraphics());
        int[] center = new int[1];
        shot.getRGB(center, 0, 1, 88, 110, 1, 1);
        assertEquals(0x00ff00, center[0] & 0xffffff); // picture 1 is green
        keys(-6);
        waitFor(() -> current() instanceof TextBox);
    }

    @Test
    public void step06SendMmsAndSms() throws Exception {
        ((TextBox) current()).setString("5551234");
        command("Send");
        waitFor(() -> sendScreenText().equals("MMS sent to 5551234"));
        waitFor(() -> outbox("sms-").length == 1);
        assertEquals("to: sms://10021", read(outbox("sms-")[0]).split("\n")[0]);
        assertEquals("to: mms://5551234\nsubject: MMSMidlet\n", read(outbox("mms-")[1]));
        InputStream picture = getClass().getResourceAsStream("/mainImg/1.png");
        byte[] expected = new byte[picture.available()];
        picture.read(expected);
        assertArrayEquals(expected, Files.readAllBytes(outbox("mms-")[0].toPath()));
    }

    @Test
    public void step07EmptyNumberIsRefused() throws Exception {
        command("Back");
        waitFor(() -> current() instanceof BigPictureCanvas);
        keys(-6);
        waitFor(() -> current() instanceof TextBox);
        ((TextBox) current()).setString("");
        command("Send");
        waitFor(() -> sendScreenText().equals("MMS not sent"));
        assertEquals(2, outbox("mms-").length);
    }

    @Test
    public void step08ResumeShowsNoStartAdAgain() throws Exception {
        Displayable before = current();
        MIDletAccess host = MIDletBridge.getMIDletAccess(MMSMidlet.midlet);
        host.pauseApp();
        host.startApp();
        Thread.sleep(500);
        assertSame(before, current());
    }

    @Test
    public void step09DownOnPartlyFilledLastRowGoesToLastLabel() {
        ThumbnailCanvas grid = new ThumbnailCanvas((byte) 0, new String[7], new Image[7]);
        grid.keyPressed(-4); // 1
        grid.keyPressed(-2); // 3
        grid.keyPressed(-2); // 5
        grid.keyPressed(-2); // 7 lies past the end
        grid.keyPressed(-5);
        assertEquals(6, MMSMidlet.selectedIndex);
    }

    @Test
    public void step10AdLoaderForZoneZeroFailsAndDeliversNothing() throws Exception {
        final Vector received = new Vector();
        new ImageLoader(MMSMidlet.midlet, 0, 176, 220, Config.statsValue, v -> received.addElement(v));
        waitFor(() -> printed.indexOf("ad loader passes failed: 1") >= 0);
        assertTrue(received.isEmpty());
    }

    @Test
    public void step11AdRepliesAlternateBottomThenTop() {
        int zone = Config.smsNumericId;
        Config.smsNumericId = 0; // the grid's own loader pass fails and delivers nothing
        ThumbnailCanvas grid = new ThumbnailCanvas((byte) 0, new String[8], new Image[8]);
        Config.smsNumericId = zone;
        grid.onAdsReceived(ad("http://first"));
        grid.onAdsReceived(ad("http://second"));
        grid.pointerPressed(88, 10);
        assertEquals("http://second", lastOpened());
        grid.pointerPressed(88, 210);
        assertEquals("http://first", lastOpened());
    }

    @Test
    public void step12OrientationNoticeCoversGridAfterSizeChange() {
        ThumbnailCanvas grid = MMSMidlet.midlet.gridViewScreen;
        assertTrue(colouredPixels(grid) > 0);
        grid.sizeChanged(240, 320); // the notice fills the new size, so it covers the 176x220 shot
        assertEquals(0, colouredPixels(grid));
        grid.sizeChanged(176, 220);
        assertTrue(colouredPixels(grid) > 0);
    }

    @Test
    public void step13ExitEndsMIDlet() throws Exception {
        keys(-7); // the big picture's Back
        waitFor(() -> current() instanceof ThumbnailCanvas);
        keys(-7);
        waitFor(() -> current() instanceof Settings);
        keys(-1, -5); // the menu is shown since step 3: Up wraps to Exit
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != MMSMidlet.midlet);
    }

    private static Displayable current() {
        return MMSMidlet.display == null ? null : MMSMidlet.display.getCurrent();
    }

    private static void keys(int... codes) {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess(MMSMidlet.midlet).getDisplayAccess().keyPressed(code);
        }
    }

    private static void command(String label) throws Exception {
        Displayable screen = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector) getCommands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess(MMSMidlet.midlet).getDisplayAccess().commandAction((Command) command, screen);
            }
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static String lastOpened() {
        String all = printed.toString();
        int start = all.lastIndexOf("iOpenUrl ");
        return start < 0 ? "" : all.substring(start + 9, all.indexOf('\n', start)).trim();
    }

    private static String sendScreenText() {
        Displayable screen = current();
        return screen instanceof Form ? ((StringItem) ((Form) screen).get(0)).getText() : "";
    }

    private static File[] outbox(String prefix) {
        File[] files = OUTBOX.listFiles((dir, name) -> name.startsWith(prefix));
        Arrays.sort(files);
        return files;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static Vector ad(String url) {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(100, 20));
        ad.addElement(url);
        return ad;
    }

    // Pixels that are not white, black or grey: the thumbnails.
    private static int colouredPixels(ThumbnailCanvas grid) {
        Image shot = Image.createImage(176, 220);
        grid.paint(shot.getGraphics());
        int[] pixels = new int[176 * 220];
        shot.getRGB(pixels, 0, 176, 0, 0, 176, 220);
        int count = 0;
        for (int pixel : pixels) {
            if ((pixel >> 16 & 255) != (pixel & 255) || (pixel >> 8 & 255) != (pixel & 255)) {
                count++;
            }
        }
        return count;
    }
}
