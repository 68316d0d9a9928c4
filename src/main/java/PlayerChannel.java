/*
 * Plays one sound entry through an MMAPI Player built from the WAV bytes that AppTHQindi.soundData
 * holds at the entry's id. The player is made on the first start and reused by later starts until
 * release() closes it; SoundChannel.load() of another entry releases it. The suspended flag marks
 * a stop made by pause(), so resume() restarts only what pause() stopped, and isPlaying(true)
 * still counts it as playing.
 */
import java.io.ByteArrayInputStream;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The channel that plays through MMAPI, from the bytes loaded into AppTHQindi.soundData[id]. */
final class PlayerChannel extends SoundChannel {

	private Player player;
	private boolean suspended;

	void resume() {
		if (suspended && player != null) {
			suspended = false;
			try {
				player.start();
			} catch (Exception ex) {
			}
		}
	}

	void pause(boolean pause) {
		// Only a started player is stopped, so pausing an idle or finished sound leaves suspended
		// false and resume() will not restart it.
		if (player != null && player.getState() == Player.STARTED) {
			suspended = true;
			try {
				player.stop();
			} catch (Exception ex) {
			}
		}
	}

	void setVolume(int volume) {
		this.volume = volume;
		if (player != null) {
			Control control = player.getControl("VolumeControl");
			if (control instanceof VolumeControl) {
				((VolumeControl) control).setLevel(volume);
			}
		}
	}

	// The player starts at once; delay is the time the entry may take to come in.
	boolean start(int delay, int volume) {
		if (entry == null) {
			return false;
		}
		Object data = AppTHQindi.soundData[entry.id()];
		// An empty slot or one that is not a byte array means the sound has no data, so nothing
		// plays.
		if (!(data instanceof byte[])) {
			return false;
		}
		try {
			if (player == null) {
				player = Manager.createPlayer(new ByteArrayInputStream((byte[]) data), "audio/x-wav");
				player.realize();
				player.prefetch();
			} else if (player.getState() == Player.STARTED) {
				player.stop();
			}
			// A loop count of -1 repeats without end; 1 plays once.
			player.setLoopCount(entry.loops() ? -1 : 1);
			// Rewinds, so a reused player starts from the beginning.
			player.setMediaTime(0);
			setVolume(volume);
			suspended = false;
			player.start();
			return true;
		} catch (Exception ex) {
			// Any failure closes the player, so the next start builds a new one.
			release();
			return false;
		}
	}

	boolean isPlaying(boolean paused) {
		if (player == null) {
			return false;
		}
		return player.getState() == Player.STARTED || paused && suspended;
	}

	void stop() {
		suspended = false;
		if (player != null) {
			try {
				player.stop();
			} catch (Exception ex) {
			}
		}
	}

	void release() {
		suspended = false;
		if (player != null) {
			player.close();
			player = null;
		}
	}
}
