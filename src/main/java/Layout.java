/**
 * Layout constants for a 240x320 screen. Rectangles are packed as x:16 | y:16 | width:16 |
 * height:16, the format of AppTHQindi.packRect(x, y, w, h), in screen coordinates, and pushed as
 * clip frames with AppTHQindi.pushFrame(long, dx, dy).
 */
final class Layout {

	// menu carousel band across the middle of the screen
	static final long MENU_BAND = AppTHQindi.packRect(0, 146, 240, 28);
	// whole screen behind the menus
	static final long SCREEN = AppTHQindi.packRect(0, 0, 240, 320);
	// loading bar
	static final long LOADING_BAR = AppTHQindi.packRect(20, 236, 200, 16);
	// title picture at the top
	static final long TITLE_PICTURE = AppTHQindi.packRect(0, 4, 240, 56);
	// arrow above a list or text box
	static final long ARROW_UP = AppTHQindi.packRect(112, 121, 16, 6);
	// list rows and text box
	static final long LIST_AREA = AppTHQindi.packRect(0, 128, 240, 160);
	// the first list row
	static final long FIRST_ROW = AppTHQindi.packRect(0, 128, 240, 48);
	// arrow below a list or text box
	static final long ARROW_DOWN = AppTHQindi.packRect(112, 290, 16, 8);
	// text above a list
	static final long TEXT_ABOVE_LIST = AppTHQindi.packRect(8, 64, 224, 60);
	// check report area
	static final long CHECK_REPORT = AppTHQindi.packRect(0, 0, 240, 320);
	// title above the loading bar
	static final long LOADING_TITLE = AppTHQindi.packRect(0, 196, 240, 32);
	// soft key bar and its labels
	static final long SOFT_KEY_BAR = AppTHQindi.packRect(0, 298, 240, 22);
	/**
	 * The labels sit 2 px inside SOFT_KEY_BAR (0, 298, 240, 22): they span x 2..237 and y
	 * 300..317, so they stay within the bar.
	 */
	static final long SOFT_KEY_LABELS = AppTHQindi.packRect(2, 300, 236, 18);
	// centred message
	static final long MESSAGE = AppTHQindi.packRect(8, 112, 224, 96);

	// baseline of the text below a menu and its line height
	static final int MENU_TEXT_BASELINE = 214;
	/**
	 * Lines below a menu have baselines at 214, 230, 246 and so on.
	 */
	static final int MENU_TEXT_LINE_HEIGHT = 16;
	// soft key bar height and its gap, kept free below the backdrop picture
	static final int SOFT_KEY_BAR_HEIGHT = 22;
	/**
	 * Together with the bar height this keeps 24 px free, so on a 320 px screen the backdrop ends
	 * at 296.
	 */
	static final int SOFT_KEY_BAR_GAP = 2;
	// gap above a list, list height and row height
	static final int LIST_GAP = 12;
	/**
	 * This equals the height of LIST_AREA, which runs from y 128 to 287, between the bottom of
	 * ARROW_UP at 126 and the top of ARROW_DOWN at 290.
	 */
	static final int LIST_HEIGHT = 160;
	/**
	 * This equals FIRST_ROW's height; 160 / 48 gives 3 whole rows with 16 px left over.
	 */
	static final int ROW_HEIGHT = 48;

	// two lines are kept free in the language list
	static final boolean LANGUAGE_LIST_TWO_LINES_FREE = true;

}
