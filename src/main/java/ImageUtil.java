import javax.microedition.lcdui.Image;

/**
 * Image scaling, and the colour and start size that the canvases share.
 */
public final class ImageUtil {

	static int highlightColor = 0x96c800;

	// The main canvas's size at start. Set by Settings.
	static int initialWidth;

	static int initialHeight;

	static int percent(int value, int percent) {
		return value * percent / 100;
	}

	/**
	 * Nearest-neighbour scaling through getRGB and createRGBImage.
	 */
	static Image resize(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}
}
