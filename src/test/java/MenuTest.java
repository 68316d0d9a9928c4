/*
 * Drives the menus of one running game with keys and taps. It checks list scrolling and wrapping,
 * help paging, the text break and list field helpers, the about text, and the sound and language
 * options. It also covers pause and resume, the menu music, saving and loading, the hidden keypad
 * and the typed test codes. Each test starts from the main menu through Game.pick() or
 * Game.mainMenu(), because the previous test leaves the game wherever it ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menus and application jobs, played with keys and taps on one running game. */
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Game.start();
	}

	@Test
	public void listRowsScrollMoveAndPickAndTheCarouselPicksToo() throws Exception {
		Game.pick("Options");
		Game.waitFor(7, 2);
		// Starting at row 0 makes the list checks begin from the top.
		while (Game.selected() != 0) {
			Game.press(Game.UP);
		}
		assertEquals(0, Game.integer("listTop"));
		// Three DOWNs reach row 3, past the 3 rows that fit, so the list scrolls one row and
		// listTop becomes 1.
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN);
		assertEquals(3, Game.selected());
		assertEquals(1, Game.integer("listTop"));
		// DOWN on the last row wraps to row 0 and scrolls back to the top.
		Game.press(Game.DOWN);
		assertEquals(0, Game.selected());
		assertEquals(0, Game.integer("listTop"));
		// FIRE on row 0 opens screen 2, the same help menu that Help opens from the main menu.
		Game.press(Game.FIRE);
		Game.waitFor(2, 2);
		// Goal shows help topic 1 on screen 14; the right soft key returns to screen 2.
		Game.choose("Goal");
		Game.waitFor(14, 2);
		assertEquals(1, Game.integer("helpTopic"));
		Game.press(Game.SOFT_RIGHT);
		Game.waitFor(2, 2);
	}

	@Test
	public void helpTextPagesWithTheSoftKeyAndTheArrows() throws Exception {
		Game.pick("Help");
		Game.waitFor(2, 2);
		Game.choose("Hints");
		Game.waitFor(3, 2);
		// The hints text is longer than a page, so only paging down is possible.
		assertTrue(TextBox.canPageDown());
		assertFalse(TextBox.canPageUp());
		// The left soft key pages down.
		Game.press(Game.SOFT_LEFT);
		assertTrue(TextBox.canPageUp());
		// (120, 124) falls inside ARROW_UP, x 112..127 and y 121..126, and pages back up.
		Game.tap(120, 124, 100);
		assertFalse(TextBox.canPageUp());
	}

	@Test
	public void textBreaksAfterARunOfSpacesAndTheLastFieldOfAListIsFound() throws Exception {
		// In font 0, this width fits "ab " exactly.
		int width = ((Integer) Game.call("textWidth", new Class<?>[] { int.class, Object.class }, Integer.valueOf(0), "ab ")).intValue();
		// the width runs out at the first of two spaces: the next line starts with "cd"
		assertEquals(Integer.valueOf(4), Game.call("lineLength", new Class<?>[] { int.class, int.class, String.class, int.class },
				Integer.valueOf(0), Integer.valueOf(width), "ab  cd", Integer.valueOf(0)));
		// listField() takes field 1, counted from 0, of a comma-separated list.
		assertEquals("d", Game.call("listField", new Class<?>[] { String.class, int.class, char.class }, "en,d", Integer.valueOf(1),
				Character.valueOf(',')));
	}

	@Test
	public void aboutShowsNameAndVersionFromTheJad() throws Exception {
		Game.pick("About");
		Game.waitFor(17, 2);
		// The about screen fills textBuffer, which is read back as a string.
		assertEquals("{h}Indi|Version 1.0.0||A game for 240x320 phones.", Game.get("textBuffer").toString());
	}

	@Test
	public void soundSwitchesAndTheChangeIsKeptOnRequest() throws Exception {
		Game.pick("Options");
		Game.waitFor(7, 2);
		Game.choose("Sound");
		Game.waitFor(9, 2);
		// groupLevel[1] is the music group's level, and FIRE switches it from 1 to 0.
		assertEquals(1, ((int[]) Game.get("groupLevel"))[1]);
		Game.press(Game.FIRE);
		assertEquals(0, ((int[]) Game.get("groupLevel"))[1]);
		// Two right soft keys leave the sound screen and the options; the change raises question
		// 63, where FIRE keeps the new level in keptSoundLevel.
		Game.press(Game.SOFT_RIGHT, Game.SOFT_RIGHT);
		Game.waitFor(63, 2);
		Game.press(Game.FIRE);
		Game.waitFor(1, 2);
		assertEquals(0, Game.integer("keptSoundLevel"));
		// unchanged settings leave the options without the question
		Game.pick("Options");
		Game.waitFor(7, 2);
		Game.press(Game.SOFT_RIGHT);
		Game.waitFor(1, 2);
	}

	@Test
	public void languageChangesFromTheOptions() throws Exception {
		Game.pick("Options");
		Game.waitFor(7, 2);
		Game.choose("Language");
		Game.waitFor(56, 2);
		// DOWN and FIRE choose the second language and reload the strings, so string 53 reads
		// "Optionen"; UP and FIRE return to English.
		Game.press(Game.DOWN, Game.FIRE);
		Game.waitFor(7, 10);
		assertEquals("Optionen", Game.string(53));
		Game.choose("Sprache");
		Game.waitFor(56, 2);
		Game.press(Game.UP, Game.FIRE);
		Game.waitFor(7, 10);
		assertEquals("Options", Game.string(53));
	}

	@Test
	public void pauseShowsTheOverlayStopsTheClockAndATapResumes() throws Exception {
		Game.mainMenu();
		// hideNotify() pauses as the phone would: runState becomes 2 and the app clock stays
		// frozen across the 300 ms sleep.
		AppTHQindi.canvas.hideNotify();
		assertEquals(2, Game.integer("runState"));
		int time = AppTHQindi.appTime();
		Thread.sleep(300);
		assertEquals(time, AppTHQindi.appTime());
		// (5, 315) lies in the soft key bar, and the tap resumes to runState 1.
		Game.tap(5, 315, 100);
		assertEquals(1, Game.integer("runState"));
	}

	@Test
	public void theMenusPlayTheirMusic() throws Exception {
		Game.mainMenu();
		// Channel 0 holds the menu music, entry 0.
		SoundChannel channel = ((SoundChannel[]) Game.get("channels"))[0];
		assertEquals(0, channel.loadedEntry().id());
	}

	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		Game.mainMenu();
		// Values are changed after saving under "gd", so only loading can bring them back.
		Game.set("keptSoundLevel", Integer.valueOf(0));
		Game.set("bestTime", Integer.valueOf(1234));
		Game.call("saveGame", new Class<?>[] { String.class }, "gd");
		Game.set("keptSoundLevel", Integer.valueOf(1));
		Game.set("bestTime", Integer.valueOf(0));
		Game.call("loadGame", new Class<?>[] { String.class }, "gd");
		assertEquals(0, Game.integer("keptSoundLevel"));
		assertEquals(1234, Game.integer("bestTime"));
		assertEquals(Game.get("language"), Game.get("savedLanguage"));
	}

	@Test
	public void hiddenKeypadOpensAndTypesKeys() throws Exception {
		Game.mainMenu();
		// A 3.3 s hold on the top-left corner followed by a short tap opens the hidden keypad, and
		// keypadStep becomes 4.
		Game.tap(5, 5, 3300);
		Game.tap(5, 5, 100);
		assertEquals(4, Game.integer("keypadStep"));
		// the key 6 of the keypad slides the menu right
		Game.tap(180, 110, 100);
		assertEquals(1, Game.selected());
		// A tap at (120, 250) closes the keypad, and keypadStep returns to 0.
		Game.tap(120, 250, 100);
		assertEquals(0, Game.integer("keypadStep"));
	}

	@Test
	public void testAidsStartByKeySequences() throws Exception {
		Game.mainMenu();
		// Codes are typed as character keys: *#1 opens the check report and a second *#1 clears it
		// to null, *#2 starts the test overlay time, *#3 toggles the string panel, and *#4 sets
		// unlockAll.
		Game.type("*#1");
		assertEquals("", Game.get("checkReport"));
		Game.type("*#1");
		assertNull(Game.get("checkReport"));
		Game.type("*#2");
		assertTrue(Game.integer("testOverlayTime") > 0);
		Game.type("*#3");
		assertNotNull(Game.get("stringPanel"));
		Game.type("*#3");
		assertNull(Game.get("stringPanel"));
		Game.type("*#4");
		assertEquals(Boolean.TRUE, Game.get("unlockAll"));
		Game.type("*#4");
	}
}
