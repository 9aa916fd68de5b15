import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ThumbnailCanvas extends Canvas implements AdListener {

	private String[] labels;

	private Image[] icons;

	private byte itemWidth = 40; // Current cell width.

	private byte itemHeight = 40; // Current cell height.

	private byte columns; // Calculated in computeLayout().

	// Calculated in computeLayout()
	// Vertical cell number showing at the same time.
	private byte visibleRows;

	// Calculated in computeLayout()
	// Always >= 0. If 0, no need to scroll, the scroll bar will
	// never show.
	// Calculation: totalRows - visibleRows. If negative, maxScroll
	// will be 0.
	private byte maxScroll;

	// Updated in advance() and keyPressed().
	// firstRow from 0 to maxScroll.
	private byte firstRow;

	// Number of cells on one page: visibleRows * columns.
	// Calculated in computeLayout().
	private byte pageSize;

	// Current card total rows.
	private byte totalRows;

	// Font height plus one, the room for a label line.
	private byte textHeight;

	private Font font;

	// Current selected cell index.
	// From 0 to labels.length - 1
	private byte selected;

	private boolean spareFlag = false;

	private boolean spareSwitch = false;

	private int topY = 0;

	private int screenWidth;

	private int screenHeight;

	private boolean topHighlight = false;

	private boolean bottomHighlight = false;

	/**
	 * These are static, so ads and URLs received by one instance stay visible to later instances.
	 */
	private static Image topAdImage = null;

	private static Image bottomAdImage;

	private static Image backImage;

	private static String topAdUrl = "";

	private static String bottomAdUrl = "";

	private int lastY = 0;

	private boolean orientationChanged = false;

	private int dragCount = 0;

	private int adCounter = 1;

	/**
	 * Constructor. Builds the thumbnail grid for the given labels and icons.
	 */
	public ThumbnailCanvas(byte mode, String[] labels, Image[] icons) {
		this.setFullScreenMode(true);
		System.out.println("Image Len " + icons.length);
		System.out.println("String Len " + labels.length);
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		this.labels = labels;
		this.icons = icons;
		new ImageLoader(MMSMidlet.midlet, Config.smsNumericId, this.screenWidth,
				this.screenHeight, Config.statsValue, this);

		this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.textHeight = (byte) (this.font.getHeight() + 1);

		computeLayout();
		// selected starts at 0, so this loop does not run here. It repeats the walk in
		// sizeChanged(), which rebuilds firstRow by stepping through advance().
		for (; this.selected != 0;) {
			advance();
		}

		int adHeight = ImageUtil.percent(this.screenHeight, 10);

		try {
			backImage = Image.createImage("/back.png");

			if (topAdImage == null) {
				topAdImage = Image.createImage("/topadd.png");
				topAdImage = ImageUtil.resize(topAdImage, this.screenWidth - 40, adHeight);
			}

			if (bottomAdImage == null) {
				bottomAdImage = Image.createImage("/bottamad.png");
				bottomAdImage = ImageUtil.resize(bottomAdImage, this.screenWidth - 40,
						adHeight);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compute geometry used for scrolling thru widget and displaying it.
	 */
	private void computeLayout() {
		// Grid height: screen height minus two bands of (textHeight + 6), since the shift binds
		// after the addition, giving ((textHeight + 6) << 1). With a 240-pixel screen and
		// textHeight 14, gridHeight is 240 - 40 = 200.
		int gridHeight = getHeight() - (textHeight + 6 << 1);

		this.topY = 27 + textHeight;
		// Only this assignment takes effect, because it overwrites the line above. With textHeight
		// 14 the grid starts at y = 49, and 40 pixels lower on screens taller than 600.
		this.topY = 5 + textHeight + 30;
		if (this.screenHeight > 600) {
			this.topY += 40;
		}

		// Each row takes itemHeight + 2 + textHeight + 5 pixels. With 40-pixel cells and
		// textHeight 14 that is 61, so a 200-pixel grid shows 3 rows.
		this.visibleRows = (byte) (gridHeight / (itemHeight + 2 + textHeight + 5));

		System.out.println("in main screen canvas, bVerticalNumber: "
				+ visibleRows);

		// Cells per row:
		columns = (byte) ((getWidth() - 10) / (itemWidth + 20));

		// Needed cell rows rounded up to a whole number:
		int rows = labels.length % columns;
		if (rows != 0) {
			rows = 1;
		}
		rows = labels.length / columns + rows;

		this.totalRows = (byte) rows;
		// Byte arithmetic: the difference can be negative when all rows fit, and it is clamped to
		// 0 on the next line so the scroll bar stays hidden.
		this.maxScroll = (byte) (totalRows - visibleRows);
		this.maxScroll = this.maxScroll < 0 ? 0 : maxScroll;
		this.pageSize = (byte) (visibleRows * columns);
	}

	/**
	 * Recomputes the layout after a size change, keeps the selected index and
	 * flags whether the size differs from the initial one.
	 */
	public final void sizeChanged(int w, int h) {
		byte oldSelectedIndex = this.selected;
		this.screenWidth = w;
		this.screenHeight = h;
		computeLayout();
		// firstRow is not stored per layout. Replaying advance() from 0 up to the old index
		// recomputes firstRow for the new pageSize. This relies on advance() never skipping an
		// index.
		this.selected = 0;
		for (; this.selected != oldSelectedIndex;)
			advance();

		// Any size other than the one saved in ImageUtil.initialWidth/initialHeight makes paint()
		// cover the grid with the unsupported-orientation notice.
		if (w == ImageUtil.initialWidth && h == ImageUtil.initialHeight) {
			orientationChanged = false;

		} else {
			orientationChanged = true;
		}
		repaint();
	}

	public final void paint(Graphics g) {
		setFullScreenMode(true);

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (topAdImage != null) {
			if (topHighlight) {
				g.setColor(ImageUtil.highlightColor);
				g.fillRect(0, 0, screenWidth, topAdImage.getHeight() + 5);
			}

			g.drawImage(topAdImage, screenWidth / 2, 1, Graphics.TOP
					| Graphics.HCENTER);
		}
		if (bottomAdImage != null) {
			if (bottomHighlight) {
				g.setColor(ImageUtil.highlightColor);
				g.fillRect(0, screenHeight - (bottomAdImage.getHeight() + 2),
						screenWidth, bottomAdImage.getHeight() + 4);
			}

			g.drawImage(bottomAdImage, screenWidth / 2, screenHeight,
					Graphics.BOTTOM | Graphics.HCENTER);
		}

		int x = (getWidth() - (itemWidth + 20) * columns) / 2;
		int y = topY;

		int rowStartX = x += 5;

		// The scroll bar spans only the rows actually shown, so a short list does not draw a bar
		// taller than its cells.
		int rowsShown = Math.min(visibleRows, totalRows);
		byte index = (byte) (firstRow * columns);
		if (maxScroll > 0) {
			int barHeight = rowsShown * (itemHeight + 2 + textHeight + 5) - 5;
			// The bar is split into maxScroll + 1 thumb positions. The remainder is added to the
			// thumb so that the last position reaches the bottom of the bar. Example: barHeight
			// 178 and maxScroll 2 give step 59, remainder 1 and a 60-pixel thumb.
			int step = barHeight / (maxScroll + 1);
			int remainder = barHeight % (maxScroll + 1);

			g.setColor(255, 255, 255);
			g.fillRect(getWidth() - 4 - 3, y + 3, 4, barHeight);

			g.setColor(210, 210, 210);
			g.drawRect(getWidth() - 4 - 3, y + 3, 4, barHeight);

			g.setColor(0, 128, 192);
			g.fillRect(getWidth() - 4 - 3, y + 3 + firstRow * step, 4, step
					+ remainder);
		}

		for (int row = 0; row < visibleRows; row++) {

			for (int col = 0; col < columns; col++) {
				if (index >= labels.length)
					break;

				if (index == selected) {
					// Draws a box around the selected image simulating a glow
					// :
					g.setColor(0, 128, 192);
					g.drawRoundRect(x - 2, y - 2, itemWidth + 4, itemHeight + 4,
							8, 8);
					g.drawRoundRect(x - 3, y - 1, itemWidth + 6, itemHeight + 2,
							10, 10);
				}

				g.setFont(font);

				g.setColor(0);
				g.drawImage(icons[index], x, y, Graphics.TOP | Graphics.LEFT);

				font.stringWidth(labels[index]);

				x += itemWidth + 20;
				index++;
			}

			y += itemHeight + 2 + textHeight + 5;
			x = rowStartX;
		}

		if (Settings.showBack) {
			g.drawImage(backImage, screenWidth, getHeight(), Graphics.RIGHT
					| Graphics.BOTTOM);
		}

		// This is drawn last so the notice covers everything painted before it while the size
		// differs from the initial one.
		if (orientationChanged) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			g.drawString("screen orientation change", screenWidth / 2, 55,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", screenWidth / 2, 75,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", screenWidth / 2, 95,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", screenWidth / 2, 115,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void keyPressed(int key) {
		switch (key) {
		case -7:
			// back
			MMSMidlet.midlet.callMainCanvas();
			break;

		case -6:
		case -5:
			MMSMidlet.midlet.callBigPictureCanvas(selected);
			break;
		case -4: // Right
			advance();
			break;

		case -3: // Left

			if (selected == 0) {
				// Left from the first cell wraps to the last label and scrolls to the final page.
				// firstRow is clamped at 0 when every row fits on one page.
				selected = (byte) (labels.length - 1);
				firstRow = (byte) (totalRows - visibleRows);

				if (firstRow < 0) {
					firstRow = 0;
				}
			} else {
				selected--;
				if (selected < firstRow * columns) {
					firstRow--;
				}
			}
			break;

		case -2: // Down
			// Moving down from the last row wraps into the first row at the same column, modulo
			// the full grid size, and moves the highlight to the top ad.
			if (selected + columns >= (totalRows * columns)) {
				selected = (byte) ((selected + columns) % (totalRows * columns));
				firstRow = 0;
				topHighlight = true;
				bottomHighlight = false;

			} else {
				selected += columns;
				if (selected >= firstRow * columns + pageSize) {
					firstRow++;
				}
				// When the cell directly below is past the end of a partly filled last row, the
				// selection falls back to the last label.
				if (selected > labels.length - 1)
					selected = (byte) (labels.length - 1);

				bottomHighlight = false;
				topHighlight = false;
			}

			break;

		case -1: // Up

			if (selected - columns < 0) {
				// Moving up from the first row wraps to the same column in the last row. If that
				// cell is past the end, it is clamped to the last label.
				selected = (byte) ((totalRows * columns) + (selected - columns));

				if (selected > labels.length - 1)
					selected = (byte) (labels.length - 1);

				firstRow = (byte) (totalRows - visibleRows);
				if (firstRow < 0) {
					firstRow = 0;
				}

				bottomHighlight = true;
				topHighlight = false;
			} else {
				selected -= columns;
				if (selected < firstRow * columns) {
					firstRow--;
				}
				bottomHighlight = false;
				topHighlight = false;
			}

			break;
		}
		repaint();
	}

	/**
	 * Moves the selection to the next cell, wrapping to the first one after
	 * the last.
	 */
	private void advance() {
		if (selected == labels.length - 1) {
			selected = 0;
			firstRow = 0;
		} else {
			selected++;
			if (selected >= firstRow * columns + pageSize)
				firstRow++;
		}
	}

	protected final void pointerPressed(int xi, int yi) {
		this.lastY = yi;

		boolean found = false;

		if (topAdImage != null) {
			if (yi > 1 && yi < topAdImage.getHeight()
					&& xi > screenWidth / 2 - topAdImage.getWidth() / 2
					&& xi < screenWidth / 2 + topAdImage.getWidth() / 2) {

				MMSMidlet.midlet.iOpenUrl(topAdUrl);
			}
		}
		if (bottomAdImage != null) {
			if (yi > screenHeight - bottomAdImage.getHeight()
					&& yi < screenHeight
					&& xi > screenWidth / 2 - bottomAdImage.getWidth() / 2
					&& xi < screenWidth / 2 + bottomAdImage.getWidth() / 2
					&& xi < screenWidth - backImage.getWidth()) {

				MMSMidlet.midlet.iOpenUrl(bottomAdUrl);

			}
		}

		byte selectedIndex = -1;

		// Calculate the selected image index
		byte index = -1;
		// This must match the cell geometry in paint(), including the 5-pixel offset, or touches
		// will land on the wrong cells.
		int x = (getWidth() - (itemWidth + 20) * columns) / 2;
		int y = topY;

		// First image index
		index = (byte) (firstRow * columns);

		// Scanning rows to find the selected image
		int rowStartX = x += 5;
		for (int i = 0; i < visibleRows; i++) {

			// Scanning columns in a row checking if image touched
			for (int j = 0; j < columns; j++, index++) {
				if (index >= labels.length)
					break;
				if (xi >= x && xi <= x + itemWidth) {
					System.out.println("within range of x");
					if (yi >= y && yi <= y + itemHeight) {
						System.out.println("within range of y");
						selectedIndex = index;
						found = true;
						break;
					}
				}

				x += itemWidth + 20;

			}
			if (found) {
				break;
			}

			y += itemHeight + 2 + textHeight + 5;

			x = rowStartX;
		}

		if (selectedIndex != -1) {
			selected = selectedIndex;
			repaint();
			MMSMidlet.midlet.callBigPictureCanvas(selectedIndex);
		}

		System.out.println("x " + xi + "  y  " + yi + " selectedIndex "
				+ selectedIndex);

		// Settings.canvasHeight is used here instead of screenHeight, so the back-button hit area
		// follows that setting.
		if (xi > screenWidth - backImage.getWidth()
				&& yi > Settings.canvasHeight - backImage.getHeight()) {
			System.out.println(" Touch On Back Button ");
			keyPressed(-7);
		}
	}

	protected final void pointerDragged(int x, int y) {
		if (lastY > y) {
			// movement upward
			if (dragCount % 3 == 0)
				keyPressed(-2);
		} else {
			// movement downward
			if (dragCount % 3 == 0)
				keyPressed(-1);
		}

		dragCount++;
	}

	protected final void pointerReleased(int x, int y) {

		dragCount = 0;
	}

	public final void onAdsReceived(Vector v) {
		try {
			System.out.println("adsReceived " + v);
			if (v != null) {

				// Ad replies alternate slots. The first reply, with adCounter at 1, fills the
				// bottom ad and the next one fills the top. Element 0 must be an Image and element
				// 1 a String URL.
				if (adCounter % 2 == 0) {
					topAdImage = (Image) v.elementAt(0);
					topAdUrl = (String) v.elementAt(1);

					System.out.println("topAddURL recive " + topAdUrl);

				} else {
					bottomAdImage = (Image) v.elementAt(0);
					bottomAdUrl = (String) v.elementAt(1);
					System.out.println("bottomAddURL recive " + bottomAdUrl);
				}

			}

			// The counter advances even when v is null, so a missing reply still flips the slot
			// used next. An exception thrown before this line, such as a short vector, is
			// swallowed and does not advance it.
			adCounter++;

		} catch (Exception e) {

		}

	}
}
