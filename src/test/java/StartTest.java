import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

/** Starts the MIDlet in MicroEmulator's headless host and plays it with keys. */
public class StartTest {

	static Object get(String name) throws Exception {
		Field field = AppTHQindi.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(AppTHQindi.a_5);
	}

	static int screen() throws Exception {
		return ((Integer) get("K")).intValue();
	}

	/** Waits until screen K is shown, at most the given seconds. */
	static void waitFor(int k, int seconds) throws Exception {
		for (int n = 0; n < seconds * 10 && screen() != k; n++) {
			Thread.sleep(100);
		}
		assertEquals(k, screen());
		Thread.sleep(300);
	}

	/** Presses and releases a key on the game's canvas. */
	static void press(int keyCode) throws Exception {
		AppTHQindi.a_3.keyPressed(keyCode);
		AppTHQindi.a_3.keyReleased(keyCode);
		Thread.sleep(300);
	}

	static synchronized void start() throws Exception {
		if (AppTHQindi.a_5 == null) {
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320", "--propertiesjad",
					"AppTHQindi.jad", "--appclassloader", "system", "AppTHQindi" });
		}
	}

	@Test
	public void startsThroughSplashLanguageAndSoundToTheMainMenu() throws Exception {
		start();
		waitFor(11, 10);
		waitFor(56, 15);
		press(-2);
		assertEquals("de", get("c_9"));
		press(-5);
		waitFor(71, 10);
		assertEquals("Ja", ((String[]) get("a_15"))[23]);
		press(-5);
		waitFor(1, 10);
		int[] selected = (int[]) get("k_3");
		assertEquals(0, selected[1]);
		press(-4);
		assertEquals(1, selected[1]);
		press(-3);
		press(-3);
		assertEquals(((Integer) get("M")).intValue() - 1, selected[1]);
	}
}
