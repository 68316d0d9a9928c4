/*
 * Breaks a string into lines that fit the box width, keeping each line's character count and font.
 * draw() then paints the lines clipped to the box and shifted by a pixel scroll offset. setUp()
 * must run before setText(), because the width, fonts and page size come from the rectangle and
 * fonts that setUp() stores. Paging moves firstLine by whole pages, and easeScroll(), called once
 * a frame, halves the pixel distance to that line until it gets there. The last box drawn is kept
 * in a static field, so the static page checks and forgetDrawn() act on the box on screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The scrolling text box of a screen whose table type is 1. It shows its text a page at a time
 * inside its rectangle; while text is left below, the soft key carries its own node.
 */
final class TextBox {

	// the box drawn last, which the page arrows and the soft key act on
	private static TextBox drawnLast;

	// set while the box is on screen
	boolean onScreen;

	private String shownText;
	private long rect;
	private int textFont;
	private int headingFont;
	private int node;
	// character count and font of each line, its first line shown and the lines on one page
	private int[] lineCounts = new int[0];
	private int[] lineFonts = new int[0];
	private int firstLine;
	private int pageLines;
	// smooth scroll offset in pixels, eased toward the first line shown
	private int scrollOffset;

	/** Sets up the box: its rectangle, the fonts of its text and of its headings, and the node the soft key shows while text is left. */
	final void setUp(long rect, int font, int headingFont, int node) {
		this.rect = rect;
		textFont = font;
		this.headingFont = headingFont;
		this.node = node;
	}

	/** Sets the text and goes back to its first page. */
	final void setText(String text) {
		shownText = text;
		firstLine = 0;
		scrollOffset = 0;
		int width = AppTHQindi.rectWidth(rect);
		int[] counts = new int[16];
		int[] fonts = new int[16];
		int lines = 0;
		// Each line's font is passed into the lineFont() call for the next line; -1 stands before
		// the first line.
		int font = -1;
		for (int start = 0; text != null && start < text.length();) {
			font = AppTHQindi.lineFont(font, text, start, headingFont, textFont);
			int count = AppTHQindi.lineLength(font, width, text, start);
			// A count of zero would repeat the same start forever, so the text ends there.
			if (count == 0) {
				break;
			}
			// The arrays double when full: 16, then 32, then 64 lines.
			if (lines == counts.length) {
				counts = copyOf(counts, lines << 1);
				fonts = copyOf(fonts, lines << 1);
			}
			fonts[lines] = font;
			counts[lines++] = count;
			start += count;
		}
		// Trimmed to the exact count, so lineCounts.length is the number of lines in every paging
		// check.
		lineCounts = copyOf(counts, lines);
		lineFonts = copyOf(fonts, lines);
		// The page size uses the text font only, and is at least 1 so paging always moves; for
		// example, height 160 with a 16 px font gives 10 lines.
		pageLines = Math.max(1, AppTHQindi.rectHeight(rect) / AppTHQindi.fontHeight(textFont));
	}

	/** Draws the page inside the rectangle, relative to the current frame. */
	final void draw(Graphics graphics) {
		// This is set before the null check, so a box without text still counts as the box on
		// screen.
		drawnLast = this;
		if (shownText == null) {
			return;
		}
		// x and y are the top two 16-bit fields of the packed rectangle.
		int x = (int) (rect >> 48) & 0xFFFF;
		int y = (int) (rect >> 32) & 0xFFFF;
		int width = AppTHQindi.rectWidth(rect);
		int height = AppTHQindi.rectHeight(rect);
		// The caller's clip is saved because clipRect() only narrows it; it is restored after
		// drawing.
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipW = graphics.getClipWidth();
		int clipH = graphics.getClipHeight();
		graphics.clipRect(x, y, width, height);
		graphics.translate(x, y);
		int start = 0;
		int lineY = -scrollOffset;
		for (int line = 0; line < lineCounts.length; line++) {
			int lineHeight = AppTHQindi.fontHeight(lineFonts[line]);
			if (lineY > -lineHeight && lineY < height) {
				AppTHQindi.drawTextLine(graphics, lineFonts[line], shownText, start, lineCounts[line], -1, 0, lineY, Graphics.TOP | Graphics.HCENTER, true, width);
			}
			lineY += lineHeight;
			// start advances past skipped lines too, so each line begins at its right character.
			start += lineCounts[line];
		}
		graphics.translate(-x, -y);
		graphics.setClip(clipX, clipY, clipW, clipH);
	}

	/** Eases the scroll toward the first line shown, a step a frame. */
	final void easeScroll() {
		int target = 0;
		// The target sums the real heights of the lines above firstLine, so headings in another
		// font are counted correctly.
		for (int line = 0; line < firstLine && line < lineCounts.length; line++) {
			target += AppTHQindi.fontHeight(lineFonts[line]);
		}
		if (scrollOffset != target) {
			// Moving from 0 to 100, the offset goes 50, 75, 87, 93, 96, 98, 99, and then snaps to
			// 100 once the step rounds to 0.
			int step = (target - scrollOffset) / 2;
			scrollOffset = step == 0 ? target : scrollOffset + step;
			// A redraw is requested on every frame of the move, so the motion keeps being shown.
			AppTHQindi.requestRedraw(true);
		}
	}

	// a copy of the array with the given length
	private static int[] copyOf(int[] values, int length) {
		int[] copy = new int[length];
		System.arraycopy(values, 0, copy, 0, Math.min(length, values.length));
		return copy;
	}

	/** Pages down. */
	final void pageDown() {
		// Pages down only while lines lie past this page; the last page may show fewer new lines.
		if (firstLine + pageLines < lineCounts.length) {
			firstLine += pageLines;
			AppTHQindi.requestRedraw(true);
		}
	}

	/** Pages up. */
	final void pageUp() {
		if (firstLine > 0) {
			// Clamped at 0, so paging up never goes above the first line.
			firstLine = Math.max(0, firstLine - pageLines);
			AppTHQindi.requestRedraw(true);
		}
	}

	/** The node the soft key shows while text is left below, -128 once all of it was shown. */
	final int softKeyNode() {
		return firstLine + pageLines < lineCounts.length ? node : -128;
	}

	/** Forgets the box on screen when the screen is left. */
	static void forgetDrawn() {
		if (drawnLast != null) {
			// Clearing onScreen makes canPageDown() and canPageUp() false until the box is marked
			// on screen again.
			drawnLast.onScreen = false;
			drawnLast = null;
		}
	}

	/** Whether the box on screen has text below its page. */
	static boolean canPageDown() {
		return drawnLast != null && drawnLast.onScreen && drawnLast.firstLine + drawnLast.pageLines < drawnLast.lineCounts.length;
	}

	/** Whether the box on screen has text above its page. */
	static boolean canPageUp() {
		return drawnLast != null && drawnLast.onScreen && drawnLast.firstLine > 0;
	}
}
