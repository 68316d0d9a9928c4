/*
 * Plays the first hub map of a new story with held keys and placed positions, and checks the
 * player's state by reflection. Moves are walking, jumping, crouching, whipping, swinging on rope
 * hooks, dying on spikes, entering a room through a door, and reaching the hub exit. All tests
 * share one running game, so each first waits for the hub map (screen 28) and puts the player at a
 * known column.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Playing the maps with keys: a new story's first hub map and its first room. */
public class GameTest {

	@BeforeClass
	public static void start() throws Exception {
		Game.start();
		Game.newStory();
	}

	@Test
	public void walksJumpsAndCrouchesOnTheFloor() throws Exception {
		// Screen 28 is the hub map that each test starts from.
		Game.waitFor(28, 10);
		Game.place(3);
		int x = Game.integer("playerX");
		Game.hold(Game.RIGHT, 400);
		assertTrue(Game.integer("playerX") > x);
		assertEquals(Boolean.TRUE, Game.get("onGround"));
		int y = Game.integer("playerY");
		// A short UP jumps, so y drops; after 1.5 s the player has landed back at the same y.
		Game.hold(Game.UP, 150);
		assertTrue(Game.integer("playerY") < y);
		Thread.sleep(1500);
		assertEquals(y, Game.integer("playerY"));
		// The key is pressed without release so the crouch, posture 2, lasts while it is read.
		AppTHQindi.canvas.keyPressed(Game.DOWN);
		Thread.sleep(300);
		assertEquals((byte) 2, ((Byte) Game.get("posture")).byteValue());
		assertTrue(Game.integer("playerY") > y);
		AppTHQindi.canvas.keyReleased(Game.DOWN);
		Thread.sleep(300);
		assertEquals(y, Game.integer("playerY"));
	}

	@Test
	public void theWhipKillsAnEnemy() throws Exception {
		Game.waitFor(28, 10);
		// Each try stands the player left of a kind 5 enemy and whips with FIRE; at most 6 tries.
		for (int n = 0; n < 6 && Game.kindCount(5) > 0; n++) {
			// face the enemy from 80 pixels to its left
			Game.place(((int[]) Game.get("objectPosX"))[Game.find(5)] / Game.PX / 32 - 3);
			// A 60 ms tap of RIGHT turns the player toward the enemy.
			Game.hold(Game.RIGHT, 60);
			Game.press(Game.FIRE);
			Thread.sleep(500);
		}
		assertEquals(0, Game.kindCount(5));
	}

	@Test
	public void aHookHoldsTheRopeAndSwings() throws Exception {
		Game.waitFor(28, 10);
		Game.place(8);
		// UP then FIRE throws the rope; hookIndex is the hook caught, or -1 when there is none.
		Game.hold(Game.UP, 120);
		Game.press(Game.FIRE);
		assertTrue(Game.integer("hookIndex") != -1);
		int angle = Game.integer("ropeAngle");
		// Holding RIGHT pushes the swing, so the rope angle changes.
		Game.hold(Game.RIGHT, 600);
		assertTrue(Game.integer("ropeAngle") != angle);
		// UP lets go and clears hookIndex; the sleep lets the player land before the next test.
		Game.press(Game.UP);
		assertEquals(-1, Game.integer("hookIndex"));
		Thread.sleep(1500);
	}

	@Test
	public void fireInTheAirTakesTheNearestHookBehindAndTurnsToIt() throws Exception {
		Game.waitFor(28, 10);
		Game.place(3);
		Game.hold(Game.RIGHT, 60);
		int x = Game.integer("playerX");
		int y = Game.integer("playerY") - 100 * Game.PX;
		// two hooks behind the player, the farther one first
		Class<?>[] spawn = { byte.class, int.class, int.class };
		// Kind 10 objects serve as hooks here; spawn() returns the new index, which is compared
		// with hookIndex.
		Game.call("spawn", spawn, Byte.valueOf((byte) 10), Integer.valueOf(x - 70 * Game.PX), Integer.valueOf(y));
		Object near = Game.call("spawn", spawn, Byte.valueOf((byte) 10), Integer.valueOf(x - 40 * Game.PX), Integer.valueOf(y));
		Game.hold(Game.UP, 120);
		Game.press(Game.FIRE);
		assertEquals(near, Game.get("hookIndex"));
		assertEquals(Boolean.FALSE, Game.get("facingRight"));
		Game.press(Game.UP);
		Thread.sleep(1500);
	}

	@Test
	public void spikesKillAndTheMapStartsAgain() throws Exception {
		Game.waitFor(28, 10);
		// At column 15 the player dies: screen 30 shows, and then the map starts again on 28.
		Game.place(15);
		Game.waitFor(30, 3);
		Game.waitFor(28, 10);
		// back at the door the map was entered by
		int door = ((Integer) Game.call("lastDoor", new Class<?>[0])).intValue();
		// Door 0 returns the player to column 2 and any other door to column 5, at the centre: 2 *
		// 32 + 16 = 80 px.
		assertEquals((door == 0 ? 2 : 5) * 32 + 16, Game.integer("playerX") / Game.PX);
	}

	@Test
	public void aDoorLeadsIntoItsRoomWhoseKeyOpensTheExit() throws Exception {
		Game.waitFor(28, 10);
		// UP at the door enters room screen 45. Walking right sets L_2, and walking left leads
		// back to the hub with door 1 done.
		Game.place(4);
		Game.hold(Game.RIGHT, 300);
		Game.press(Game.UP);
		Game.waitFor(45, 10);
		assertEquals(Boolean.TRUE, Game.get("inRoom"));
		assertFalse(((Boolean) Game.get("L_2")).booleanValue());
		Game.hold(Game.RIGHT, 1300);
		assertTrue(((Boolean) Game.get("L_2")).booleanValue());
		Game.hold(Game.LEFT, 1400);
		Game.waitFor(28, 10);
		assertEquals(Boolean.FALSE, Game.get("inRoom"));
		assertTrue(((Boolean) Game.call("doorDone", new Class<?>[] { int.class }, Integer.valueOf(1))).booleanValue());
	}

	@Test
	public void theHubExitTellsWhatItNeedsAndTheCollectibleFliesToTheHud() throws Exception {
		Game.waitFor(28, 10);
		// UP at column 37 shows screen 29, where aS is expected to be 93.
		Game.place(37);
		Game.press(Game.UP);
		Game.waitFor(29, 3);
		assertEquals(93, Game.integer("aS"));
		Game.press(Game.SOFT_LEFT);
		Game.waitFor(28, 3);
		// At column 25, C_2 is set and flying is true while the collectible moves to the HUD.
		Game.place(25);
		assertEquals(Boolean.TRUE, Game.get("C_2"));
		assertEquals(Boolean.TRUE, Game.get("flying"));
	}
}
