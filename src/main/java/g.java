import java.io.ByteArrayInputStream;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The channel that plays through MMAPI, from the bytes loaded into AppTHQindi.a_10[id]. */
final class g extends d {

	private Player b;
	private boolean c;

	void a() {
		if (c && b != null) {
			c = false;
			try {
				b.start();
			} catch (Exception ex) {
			}
		}
	}

	void a(boolean pause) {
		if (b != null && b.getState() == Player.STARTED) {
			c = true;
			try {
				b.stop();
			} catch (Exception ex) {
			}
		}
	}

	void a(int volume) {
		a_3 = volume;
		if (b != null) {
			Control control = b.getControl("VolumeControl");
			if (control instanceof VolumeControl) {
				((VolumeControl) control).setLevel(volume);
			}
		}
	}

	// The player starts at once; delay is the time the entry may take to come in.
	boolean a(int delay, int volume) {
		if (a == null) {
			return false;
		}
		Object data = AppTHQindi.a_10[a.a_3()];
		if (!(data instanceof byte[])) {
			return false;
		}
		try {
			if (b == null) {
				b = Manager.createPlayer(new ByteArrayInputStream((byte[]) data), "audio/x-wav");
				b.realize();
				b.prefetch();
			} else if (b.getState() == Player.STARTED) {
				b.stop();
			}
			b.setLoopCount(a.a_4() ? -1 : 1);
			b.setMediaTime(0);
			a(volume);
			c = false;
			b.start();
			return true;
		} catch (Exception ex) {
			d();
			return false;
		}
	}

	boolean a_3(boolean paused) {
		if (b == null) {
			return false;
		}
		return b.getState() == Player.STARTED || paused && c;
	}

	void b() {
		c = false;
		if (b != null) {
			try {
				b.stop();
			} catch (Exception ex) {
			}
		}
	}

	void d() {
		c = false;
		if (b != null) {
			b.close();
			b = null;
		}
	}
}
