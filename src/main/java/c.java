/** The screen size, set by the canvas once it is known. */
final class c {

	static int a = 240;
	static int b = 320;
}
