/*
 * Turns on unlock-all with *#4 on a fresh game and plays Hall of Echoes from the rooms list. It
 * takes all 3 idols and touches kinds 3 and 4 to finish on screen 49. It then checks the kept
 * result and the list text shown on return.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rooms mode on a game that has played no story: its rooms open with the unlock-all state. */
public class RoomsTest {

	@BeforeClass
	public static void start() throws Exception {
		Game.start();
		// The code is typed on the main menu that Game.start() ends on.
		Game.type("*#4");
	}

	@Test
	public void aRoomOfTheListIsPlayedForItsIdolsAndItsBestIsKept() throws Exception {
		Game.pick("Rooms");
		Game.waitFor(19, 2);
		Game.choose("Hall of Echoes");
		Game.waitFor(20, 2);
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(45, 15);
		int total = Game.integer("idolCount");
		assertEquals(3, total);
		for (int n = 0; n < total; n++) {
			Game.touch(1);
		}
		assertEquals(total, Game.integer("idolsTaken"));
		Game.touch(3);
		Game.touch(4);
		Game.waitFor(49, 5);
		assertEquals(Boolean.TRUE, Game.get("M_2"));
		int[] best = (int[]) Game.get("roomResults");
		// The result packs two 16-bit halves, both 3 here: 3 << 16 | 3 = 196611.
		assertEquals(total << 16 | total, best[0]);
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(19, 2);
		assertFalse(Game.get("textBuffer").toString().length() == 0);
	}
}
