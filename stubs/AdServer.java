import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the banner-ad network. Each call makes a plain banner for the screen with the ad's
 * running number on it, and a click URL on a host that is never contacted. Zone 0 is refused.
 */
public final class AdServer
{
    private static int adNumber = 0;

    /**
     * Width and height are the screen's, 0 when not known. The banner is scaled as the placeholder
     * ads are: the width less 40 and a tenth of the height, 120x20 when not known.
     */
    public static synchronized Vector requestAd(int zoneId, int width, int height, String stats) throws IOException
    {
        if (zoneId == 0)
        {
            throw new IOException("no ad for zone 0");
        }
        adNumber++;
        Image banner = Image.createImage(width == 0 ? 120 : width - 40, height == 0 ? 20 : height / 10);
        Graphics g = banner.getGraphics();
        g.setColor(0x555555);
        g.fillRect(0, 0, banner.getWidth(), banner.getHeight());
        g.setColor(0xffffff);
        g.drawString("Ad " + adNumber, banner.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);

        Vector ad = new Vector();
        ad.addElement(banner);
        ad.addElement("http://ads.example.com/zone" + zoneId + "/ad" + adNumber);
        return ad;
    }
}
