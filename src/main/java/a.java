/**
 * Layout constants for a 240x320 screen. Rectangles are packed as x:16 | y:16 | width:16 |
 * height:16, the format of AppTHQindi.a_3(x, y, w, h), in screen coordinates, and pushed as
 * clip frames with AppTHQindi.a(long, dx, dy).
 */
final class a {

	// menu carousel band across the middle of the screen
	static final long a_3 = AppTHQindi.a_3(0, 146, 240, 28);
	// whole screen behind the menus
	static final long b_2 = AppTHQindi.a_3(0, 0, 240, 320);
	// loading bar
	static final long c_2 = AppTHQindi.a_3(20, 236, 200, 16);
	// title picture at the top
	static final long d_2 = AppTHQindi.a_3(0, 4, 240, 56);
	// arrow above a list or text box
	static final long e = AppTHQindi.a_3(112, 121, 16, 6);
	// list rows and text box
	static final long f_2 = AppTHQindi.a_3(0, 128, 240, 160);
	// the first list row
	static final long g_2 = AppTHQindi.a_3(0, 128, 240, 48);
	// arrow below a list or text box
	static final long h = AppTHQindi.a_3(112, 290, 16, 8);
	// text above a list
	static final long i = AppTHQindi.a_3(8, 64, 224, 60);
	// check report area
	static final long j = AppTHQindi.a_3(0, 0, 240, 320);
	// title above the loading bar
	static final long k = AppTHQindi.a_3(0, 196, 240, 32);
	// soft key bar and its labels
	static final long l_2 = AppTHQindi.a_3(0, 298, 240, 22);
	static final long m_2 = AppTHQindi.a_3(2, 300, 236, 18);
	// centred message
	static final long n_2 = AppTHQindi.a_3(8, 112, 224, 96);

	// baseline of the text below a menu and its line height
	static final int a = 214;
	static final int b = 16;
	// soft key bar height and its gap, kept free below the backdrop picture
	static final int c_3 = 22;
	static final int d = 2;
	// gap above a list, list height and row height
	static final int e_2 = 12;
	static final int f = 160;
	static final int g = 48;

	// two lines are kept free in the language list
	static final boolean a_4 = true;

}
