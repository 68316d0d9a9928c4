import java.util.TimerTask;

/** The timer task that drives one tick of the MIDlet every AppTHQindi.a_2 ms. */
final class TickTask extends TimerTask {

	public void run() {
		AppTHQindi app = AppTHQindi.a_5;
		if (app != null) {
			app.run();
		}
	}
}
