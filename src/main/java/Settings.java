import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main canvas. It paints the ad view: first with its ads, then, after the left soft key, the
 * menu that leads to the picture grid or ends the MIDlet.
 */
public final class Settings extends Canvas {

	static int itemCount = 8;

	static boolean showBack;

	static int canvasHeight;

	static boolean bigPictureShown = false;

	// The thumbnails of the pictures, 40x40 each.
	Image[] thumbnails = new Image[itemCount];

	private MMSMidlet midlet;

	private AdPopupView view;

	private boolean menuShown = false;

	public Settings(MMSMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		showBack = hasPointerEvents();
		canvasHeight = getHeight();
		ImageUtil.initialWidth = getWidth();
		ImageUtil.initialHeight = getHeight();
		try {
			for (int i = 0; i < itemCount; i++) {
				thumbnails[i] = ImageUtil.resize(Image.createImage("/mainImg/" + i + ".png"), 40, 40);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		view = new AdPopupView(getWidth(), getHeight());
	}

	protected void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		view.paintView(g);

		if (!menuShown) {
			g.setColor(0);
			g.drawString("Menu", 2, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
	}

	/**
	 * Until the menu is shown, keys go to the ads. Then Up and Down move in the menu, and Fire or
	 * the left soft key choose.
	 */
	protected void keyPressed(int keyCode) {
		if (!menuShown && keyCode == -6) {
			menuShown = true;
			view.showPopup(Config.appName, new String[] { "MMS Pictures", "Exit" }, 0, getHeight());
		} else if (menuShown && (keyCode == -5 || keyCode == -6)) {
			choose(view.focusIndex);
		} else {
			view.handleKeyPress(keyCode);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (menuShown) {
			choose(view.findItemAt(x, y));
		}
	}

	private void choose(int index) {
		if (index == 0) {
			midlet.callMMSPictureScreen();
		} else if (index == 1) {
			midlet.midpStop();
		}
	}
}
