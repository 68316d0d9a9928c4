/*
 * Launches the emulator directly and follows the first run: splash, language list, sound question,
 * loading and main menu. It picks German, checks the loaded strings, and then checks that the main
 * menu carousel wraps.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start: splash, language list, sound question, loading and the main menu. */
public class StartTest {

	@Test
	public void startsThroughSplashLanguageAndSoundToTheMainMenu() throws Exception {
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad",
				"AppTHQindi.jad", "--appclassloader", "system", "AppTHQindi" });
		// Screen 11, the splash, comes before the language list, 56.
		Game.waitFor(11, 10);
		Game.waitFor(56, 15);
		Game.press(Game.DOWN);
		assertEquals("de", Game.get("language"));
		Game.press(Game.FIRE);
		Game.waitFor(71, 10);
		// German strings are now loaded, so string 41 reads "Ja".
		assertEquals("Ja", Game.string(41));
		Game.press(Game.FIRE);
		Game.waitFor(4, 5);
		Game.waitFor(1, 10);
		assertEquals(0, Game.selected());
		// The carousel wraps: two LEFTs from item 1 reach the last item, listCount - 1.
		Game.press(Game.RIGHT);
		assertEquals(1, Game.selected());
		Game.press(Game.LEFT, Game.LEFT);
		assertEquals(Game.integer("listCount") - 1, Game.selected());
	}
}
