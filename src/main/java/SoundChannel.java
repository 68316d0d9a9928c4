/** A sound channel: holds one entry of "/audio" and plays it. */
abstract class SoundChannel {

	// the loaded entry
	SoundEntry entry;
	// the volume 0..100 it plays at
	int volume;

	/** Loads an entry; a playing one is stopped first. */
	void load(SoundEntry entry) {
		// Loading the same entry again keeps its player; a different entry releases the old player
		// first.
		if (this.entry != entry) {
			release();
			this.entry = entry;
		}
	}

	/** The loaded entry. */
	final SoundEntry loadedEntry() {
		return entry;
	}

	/** The priority of the loaded entry. */
	final int priority() {
		// An empty channel ranks below every entry, so any sound outranks it.
		return entry == null ? Integer.MIN_VALUE : entry.priority();
	}

	/** Resumes after pause(true). */
	abstract void resume();

	/** Pauses; resume() resumes. */
	abstract void pause(boolean pause);

	/** Sets the volume 0..100. */
	abstract void setVolume(int volume);

	/** Starts the loaded entry after delay ms at the volume; false when it cannot play. */
	abstract boolean start(int delay, int volume);

	/** Whether the entry is playing, or paused too when paused is true. */
	abstract boolean isPlaying(boolean paused);

	/** Stops playing. */
	abstract void stop();

	/** Frees the player. */
	abstract void release();
}
