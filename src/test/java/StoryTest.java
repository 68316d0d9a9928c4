/*
 * Plays story chapters end to end by scripting the shared game through Game's static helpers.
 * playRoom and leaveHub each script one fixed sequence of placements, key presses and waits. Each
 * test chains these from the main menu and then checks the state the game exposes. Game.start runs
 * once for the class, so both tests act on one running game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The story's chapters, from the main menu. */
public class StoryTest {

	@BeforeClass
	public static void start() throws Exception {
		// Runs once before both tests, so whatever state one test leaves behind, the other sees.
		Game.start();
	}

	/** Plays the room behind a door of the hub map: its key, then its exit, back on the hub. */
	static void playRoom(int doorColumn) throws Exception {
		Game.place(doorColumn);
		Game.press(Game.UP);
		Game.waitFor(45, 10);
		Game.touch(3);
		Game.touch(4);
		Game.waitFor(28, 10);
	}

	/** Goes through the hub's exit and answers the chapter's end screen. */
	static void leaveHub() throws Exception {
		Game.place(37);
		Game.press(Game.UP);
		Game.waitFor(32, 5);
		Game.press(Game.SOFT_LEFT);
	}

	@Test
	public void theUnlockAllStateShortensTheStoryToItsEnd() throws Exception {
		Game.mainMenu();
		Game.type("*#4");
		Game.newStory();
		// Only two rooms are played here, against four in the full chapter below.
		playRoom(5);
		playRoom(19);
		leaveHub();
		Game.waitFor(1, 5);
		assertTrue(Game.integer("bestTime") > 0);
		assertEquals(Boolean.FALSE, Game.get("storyStarted"));
		// The same sequence is typed again once the checks pass, because the game is shared with
		// the other test.
		Game.type("*#4");
	}

	@Test
	public void aChapterDoneLeadsThroughItsPictureAndTextToTheNext() throws Exception {
		Game.newStory();
		// Door columns of the hub's four rooms, the first two being those the shortened story
		// plays.
		int[] doors = { 5, 19, 31, 34 };
		for (int n = 0; n < 4; n++) {
			playRoom(doors[n]);
		}
		leaveHub();
		Game.waitFor(35, 10);
		assertTrue(Game.get("chapterPicture") != null);
		Game.waitFor(36, 5);
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(28, 15);
		assertEquals(1, Game.integer("chapter"));
		// the story is kept: the main menu offers to continue it
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(61, 2);
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(1, 10);
		Game.mainMenu();
		// Row 0's label shows whether the kept story is offered first.
		assertEquals("Continue", Game.call("rowLabel", new Class<?>[] { int.class }, Integer.valueOf(0)));
	}
}
