import javax.microedition.lcdui.Graphics;

/**
 * The scrolling text box of a screen whose table type is 1. It shows its text a page at a time
 * inside its rectangle; while text is left below, the soft key carries its own node.
 */
final class j {

	// the box drawn last, which the page arrows and the soft key act on
	private static j c_2;

	// set while the box is on screen
	boolean a_4;

	private String a;
	private long b;
	private int c;
	private int d;
	private int e;
	// character count and font of each line, its first line shown and the lines on one page
	private int[] f = new int[0];
	private int[] j = new int[0];
	private int g;
	private int h;
	// smooth scroll offset in pixels, eased toward the first line shown
	private int i;

	/** Sets up the box: its rectangle, the fonts of its text and of its headings, and the node the soft key shows while text is left. */
	final void a(long rect, int font, int headingFont, int node) {
		b = rect;
		c = font;
		d = headingFont;
		e = node;
	}

	/** Sets the text and goes back to its first page. */
	final void a(String text) {
		a = text;
		g = 0;
		i = 0;
		int width = AppTHQindi.a(b);
		int[] counts = new int[16];
		int[] fonts = new int[16];
		int lines = 0;
		int font = -1;
		for (int start = 0; text != null && start < text.length();) {
			font = AppTHQindi.a(font, text, start, d, c);
			int count = AppTHQindi.a(font, width, text, start);
			if (count == 0) {
				break;
			}
			if (lines == counts.length) {
				counts = b(counts, lines << 1);
				fonts = b(fonts, lines << 1);
			}
			fonts[lines] = font;
			counts[lines++] = count;
			start += count;
		}
		f = b(counts, lines);
		j = b(fonts, lines);
		h = Math.max(1, AppTHQindi.b(b) / AppTHQindi.a_12(c));
	}

	/** Draws the page inside the rectangle, relative to the current frame. */
	final void a(Graphics graphics) {
		c_2 = this;
		if (a == null) {
			return;
		}
		int x = (int) (b >> 48) & 0xFFFF;
		int y = (int) (b >> 32) & 0xFFFF;
		int width = AppTHQindi.a(b);
		int height = AppTHQindi.b(b);
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipW = graphics.getClipWidth();
		int clipH = graphics.getClipHeight();
		graphics.clipRect(x, y, width, height);
		graphics.translate(x, y);
		int start = 0;
		int lineY = -i;
		for (int line = 0; line < f.length; line++) {
			int lineHeight = AppTHQindi.a_12(j[line]);
			if (lineY > -lineHeight && lineY < height) {
				AppTHQindi.a(graphics, j[line], a, start, f[line], -1, 0, lineY, Graphics.TOP | Graphics.HCENTER, true, width);
			}
			lineY += lineHeight;
			start += f[line];
		}
		graphics.translate(-x, -y);
		graphics.setClip(clipX, clipY, clipW, clipH);
	}

	/** Eases the scroll toward the first line shown, a step a frame. */
	final void d() {
		int target = 0;
		for (int line = 0; line < g && line < f.length; line++) {
			target += AppTHQindi.a_12(j[line]);
		}
		if (i != target) {
			int step = (target - i) / 2;
			i = step == 0 ? target : i + step;
			AppTHQindi.a(true);
		}
	}

	// a copy of the array with the given length
	private static int[] b(int[] values, int length) {
		int[] copy = new int[length];
		System.arraycopy(values, 0, copy, 0, Math.min(length, values.length));
		return copy;
	}

	/** Pages down. */
	final void a() {
		if (g + h < f.length) {
			g += h;
			AppTHQindi.a(true);
		}
	}

	/** Pages up. */
	final void b() {
		if (g > 0) {
			g = Math.max(0, g - h);
			AppTHQindi.a(true);
		}
	}

	/** The node the soft key shows while text is left below, -128 once all of it was shown. */
	final int a_4() {
		return g + h < f.length ? e : -128;
	}

	/** Forgets the box on screen when the screen is left. */
	static void c() {
		if (c_2 != null) {
			c_2.a_4 = false;
			c_2 = null;
		}
	}

	/** Whether the box on screen has text below its page. */
	static boolean a_3() {
		return c_2 != null && c_2.a_4 && c_2.g + c_2.h < c_2.f.length;
	}

	/** Whether the box on screen has text above its page. */
	static boolean b_2() {
		return c_2 != null && c_2.a_4 && c_2.g > 0;
	}
}
