import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The full-screen canvas: it paints through the MIDlet and hands it keys and pointer events. */
final class GameCanvas extends Canvas {

	GameCanvas() {
		setFullScreenMode(true);
	}

	/** Asks for a repaint. */
	final void requestRepaint() {
		repaint();
	}

	protected void paint(Graphics graphics) {
		AppTHQindi.a(graphics, getWidth(), getHeight());
	}

	protected void sizeChanged(int width, int height) {
		ScreenSize.width = width;
		ScreenSize.height = height;
		AppTHQindi.j_6();
		AppTHQindi.a(true);
		repaint();
	}

	protected void keyPressed(int keyCode) {
		AppTHQindi.b(keyCode, true);
	}

	protected void keyRepeated(int keyCode) {
		AppTHQindi.b(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		AppTHQindi.b(keyCode, false);
	}

	protected void pointerPressed(int x, int y) {
		AppTHQindi.a_23(x, y, 1);
	}

	protected void pointerDragged(int x, int y) {
		AppTHQindi.a_23(x, y, 2);
	}

	protected void pointerReleased(int x, int y) {
		AppTHQindi.a_23(x, y, 3);
	}

	// back on screen the game stays paused under its overlay until the player resumes it
	protected void showNotify() {
		AppTHQindi.a(true);
		repaint();
	}

	protected void hideNotify() {
		AppTHQindi.x();
	}
}
