/** The screen size, set by the canvas once it is known. */
final class ScreenSize {

	/**
	 * Defaults to 240x320 until GameCanvas.sizeChanged() writes the real size.
	 */
	static int width = 240;
	static int height = 320;
}
