/*
 * Full-screen Canvas that passes all drawing and input to the static entry points of AppTHQindi.
 * Paint hands over the current size. Presses and repeats go as pressed, releases as released, and
 * pointer events carry a phase code: 1 for press, 2 for drag and 3 for release. A size change
 * writes ScreenSize before the app recomputes its layout, and hiding the canvas pauses the app.
 */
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
		AppTHQindi.paint(graphics, getWidth(), getHeight());
	}

	protected void sizeChanged(int width, int height) {
		// ScreenSize is written before screenSizeChanged() so the app reads the new size.
		ScreenSize.width = width;
		ScreenSize.height = height;
		AppTHQindi.screenSizeChanged();
		AppTHQindi.requestRedraw(true);
		repaint();
	}

	protected void keyPressed(int keyCode) {
		AppTHQindi.keyEvent(keyCode, true);
	}

	protected void keyRepeated(int keyCode) {
		// A repeat is passed on as another press.
		AppTHQindi.keyEvent(keyCode, true);
	}

	protected void keyReleased(int keyCode) {
		AppTHQindi.keyEvent(keyCode, false);
	}

	protected void pointerPressed(int x, int y) {
		AppTHQindi.pointerEvent(x, y, 1);
	}

	protected void pointerDragged(int x, int y) {
		AppTHQindi.pointerEvent(x, y, 2);
	}

	protected void pointerReleased(int x, int y) {
		AppTHQindi.pointerEvent(x, y, 3);
	}

	// back on screen the game stays paused under its overlay until the player resumes it
	protected void showNotify() {
		AppTHQindi.requestRedraw(true);
		repaint();
	}

	protected void hideNotify() {
		// Only hiding pauses; showNotify just redraws.
		AppTHQindi.pause();
	}
}
