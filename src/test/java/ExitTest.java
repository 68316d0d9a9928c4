/*
 * Opens the quit question through Exit and backs out to the main menu with the right soft key. It
 * then reopens the question, confirms with the left soft key, and expects tickTask cleared.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Exit: the quit question's yes ends the MIDlet. */
public class ExitTest {

	@Test
	public void quitQuestionEndsTheGame() throws Exception {
		Game.start();
		Game.pick("Exit");
		Game.waitFor(5, 2);
		Game.press(Game.SOFT_RIGHT);
		Game.waitFor(1, 2);
		Game.press(Game.SOFT_RIGHT);
		Game.waitFor(5, 2);
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(0, 2);
		assertEquals(null, Game.get("tickTask"));
	}
}
