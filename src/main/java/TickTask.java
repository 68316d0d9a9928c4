/*
 * Runs one tick of the AppTHQindi instance on the timer thread, doing nothing while no instance
 * exists.
 */
import java.util.TimerTask;

/** The timer task that drives one tick of the MIDlet every AppTHQindi.tickMs ms. */
final class TickTask extends TimerTask {

	public void run() {
		AppTHQindi app = AppTHQindi.instance;
		if (app != null) {
			app.run();
		}
	}
}
