/*
 * Test helper that launches the MIDlet once in MicroEmulator's headless host and drives it the way
 * a player would. It sends key and pointer calls to AppTHQindi.canvas and sleeps so game ticks can
 * handle them. It reads and writes private state of AppTHQindi.instance by reflection. Screens are
 * known by their numbers, and waitFor() is the sync point each step relies on. Every test class
 * shares the one running game, so each step starts from whatever state the last one left.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Starts the MIDlet once in MicroEmulator's headless host and plays it with keys and taps. */
final class Game {

	/**
	 * Negative codes are game and soft keys as the canvas receives them; type() sends character
	 * codes instead.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/**
	 * Reflection reads private fields; for a static field, the instance argument is ignored.
	 */
	static Object get(String name) throws Exception {
		Field field = AppTHQindi.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(AppTHQindi.instance);
	}

	static void set(String name, Object value) throws Exception {
		Field field = AppTHQindi.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(AppTHQindi.instance, value);
	}

	/**
	 * types must match the declared parameters exactly, for example int.class for an int.
	 */
	static Object call(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = AppTHQindi.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(AppTHQindi.instance, args);
	}

	static int integer(String name) throws Exception {
		return ((Integer) get(name)).intValue();
	}

	static int screen() throws Exception {
		return integer("currentScreen");
	}

	static int selected() throws Exception {
		// Each screen keeps its own selected row, indexed by screen number.
		return ((int[]) get("selectedRows"))[screen()];
	}

	static String string(int id) throws Exception {
		return ((String[]) get("strings"))[id];
	}

	/** Waits until screen k is shown, at most the given seconds. */
	static void waitFor(int k, int seconds) throws Exception {
		// Polls every 100 ms, so seconds * 10 polls in all; the assert fails if the screen never
		// appears.
		for (int n = 0; n < seconds * 10 && screen() != k; n++) {
			Thread.sleep(100);
		}
		assertEquals(k, screen());
		// The extra 300 ms lets the new screen settle before the next input.
		Thread.sleep(300);
	}

	/** Presses and releases keys on the game's canvas. */
	static void press(int... keyCodes) throws Exception {
		for (int keyCode : keyCodes) {
			AppTHQindi.canvas.keyPressed(keyCode);
			AppTHQindi.canvas.keyReleased(keyCode);
			// 250 ms between keys gives the ticks time to handle each press.
			Thread.sleep(250);
		}
	}

	// fixed-point units of a pixel
	static final int PX = 1536;

	/** The index of the first object of the kind, or -1. */
	static int find(int kind) throws Exception {
		byte[] kinds = (byte[]) get("objectKind");
		for (int n = 0; n < kinds.length; n++) {
			if (kinds[n] == kind) {
				return n;
			}
		}
		return -1;
	}

	static int kindCount(int kind) throws Exception {
		byte[] kinds = (byte[]) get("objectKind");
		int count = 0;
		for (int n = 0; n < kinds.length; n++) {
			if (kinds[n] == kind) {
				count++;
			}
		}
		return count;
	}

	/** Puts the player on the floor of the map at a column and waits a tick. */
	static void place(int column) throws Exception {
		set("playerX", Integer.valueOf((column * 32 + 16) * PX));
		set("playerY", Integer.valueOf(12 * 32 * PX - 40 * PX));
		set("velocityY", Integer.valueOf(0));
		// Positions are in PX units: column 3 becomes (3 * 32 + 16) * 1536 = 172032, the centre of
		// a 32 px column. The sleep lets a tick run with them.
		Thread.sleep(300);
	}

	/** Puts the player on the first object of the kind, and waits a few ticks. */
	static void touch(int kind) throws Exception {
		int n = find(kind);
		// Nothing moves when no object of the kind is left.
		if (n != -1) {
			set("playerX", Integer.valueOf(((int[]) get("objectPosX"))[n]));
			set("playerY", Integer.valueOf(((int[]) get("objectPosY"))[n]));
			Thread.sleep(250);
		}
	}

	/** Holds a key down for the given ms. */
	static void hold(int keyCode, int ms) throws Exception {
		AppTHQindi.canvas.keyPressed(keyCode);
		Thread.sleep(ms);
		AppTHQindi.canvas.keyReleased(keyCode);
		Thread.sleep(100);
	}

	/** Types characters on the game's keypad. */
	static void type(String keys) throws Exception {
		for (int n = 0; n < keys.length(); n++) {
			// A char widens to its character code, so digits, '*' and '#' arrive as their
			// character values.
			press(keys.charAt(n));
		}
	}

	/** A tap on the touch screen, held for the given ms. */
	static void tap(int x, int y, int ms) throws Exception {
		AppTHQindi.canvas.pointerPressed(x, y);
		Thread.sleep(ms);
		AppTHQindi.canvas.pointerReleased(x, y);
		Thread.sleep(250);
	}

	/** Starts the game and answers the start screens: English, sound on; ends on the main menu. */
	static synchronized void start() throws Exception {
		// Only the first call launches the emulator; later calls find an instance and return at
		// once.
		if (AppTHQindi.instance == null) {
			// Headless AWT lets MicroEmulator run without a display.
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad",
					"AppTHQindi.jad", "--appclassloader", "system", "AppTHQindi" });
			// Screen 56 is the language list and 71 the sound question; FIRE accepts the
			// preselected English and sound on.
			waitFor(56, 20);
			press(FIRE);
			waitFor(71, 10);
			press(FIRE);
			waitFor(1, 10);
		}
	}

	/** Goes back to the main menu's first item. */
	static void mainMenu() throws Exception {
		// Up to five right soft keys back out to the main menu, screen 1.
		for (int n = 0; n < 5 && screen() != 1; n++) {
			press(SOFT_RIGHT);
		}
		waitFor(1, 2);
		// LEFT wraps around the carousel, so this loop reaches item 0.
		while (selected() != 0) {
			press(LEFT);
		}
	}

	/** Picks the item with the given label on the menu (moved right) or list (moved down) shown. */
	static void choose(String label) throws Exception {
		// Screens 7 and 71 are lists moved with DOWN; the others are carousels moved with RIGHT.
		// After 8 moves, FIRE picks whatever is selected.
		int key = screen() == 7 || screen() == 71 ? DOWN : RIGHT;
		for (int n = 0; n < 8 && !label.equals(call("rowLabel", new Class<?>[] { int.class }, selected())); n++) {
			press(key);
		}
		press(FIRE);
	}

	/** Starts a new story from the main menu; ends on its first hub map. */
	static void newStory() throws Exception {
		pick("Story");
		waitFor(23, 2);
		// Screen 23 is the story menu; loading the new story may take up to 15 s before hub map 28
		// shows.
		choose("New story");
		waitFor(28, 15);
	}

	/** Picks the item of the main menu with the given label. */
	static void pick(String label) throws Exception {
		mainMenu();
		choose(label);
	}
}
