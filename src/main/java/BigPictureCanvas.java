import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the chosen picture. Send (Fire or the left soft key) opens the number box, Back (the right
 * soft key) returns to the grid.
 */
public final class BigPictureCanvas extends Canvas {

	private MMSMidlet midlet;

	private Image image;

	public BigPictureCanvas(MMSMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (image != null) {
			g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

		g.setColor(255, 255, 255);
		g.drawString("Send", 2, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("Back", getWidth() - 2, getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -5 || keyCode == -6) {
			midlet.ShowNumberbox();
		} else if (keyCode == -7) {
			midlet.callMMSPictureScreen();
		}
	}
}
