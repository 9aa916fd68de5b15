import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the name, version and vendor with a small progress animation for about two seconds, then
 * hands over to the main canvas.
 */
public final class SplashScreen extends Canvas {

	private MMSMidlet midlet;

	private Timer timer;

	private int frame = 0;

	public SplashScreen(MMSMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	/**
	 * The timer starts when the splash is shown, so the screens after it already exist.
	 */
	protected void showNotify() {
		if (timer != null)
			return;
		timer = new Timer();
		timer.schedule(new RepaintTask(this), 0, 100);
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				midlet.callMainCanvas();
			}
		}, 2000);
	}

	protected void paint(Graphics g) {
		int centerX = getWidth() / 2;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(0);
		g.drawString(Config.appName, centerX, 60, Graphics.TOP | Graphics.HCENTER);
		g.drawString(Config.appVersion, centerX, 80, Graphics.TOP | Graphics.HCENTER);
		g.drawString(Config.vendorName, centerX, 100, Graphics.TOP | Graphics.HCENTER);

		// Five boxes; the filled one moves on at every repaint.
		g.setColor(0, 128, 192);
		for (int i = 0; i < 5; i++) {
			int x = centerX - 40 + i * 16;
			if (i == frame % 5) {
				g.fillRect(x, 140, 12, 12);
			} else {
				g.drawRect(x, 140, 12, 12);
			}
		}
		frame++;
	}
}
