/** A sound channel: holds one entry of "/audio" and plays it. */
abstract class d {

	// the loaded entry
	i a;
	// the volume 0..100 it plays at
	int a_3;

	/** Loads an entry; a playing one is stopped first. */
	void a(i entry) {
		if (a != entry) {
			d();
			a = entry;
		}
	}

	/** The loaded entry. */
	final i a_5() {
		return a;
	}

	/** The priority of the loaded entry. */
	final int a_4() {
		return a == null ? Integer.MIN_VALUE : a.c();
	}

	/** Resumes after a(true). */
	abstract void a();

	/** Pauses; a() resumes. */
	abstract void a(boolean pause);

	/** Sets the volume 0..100. */
	abstract void a(int volume);

	/** Starts the loaded entry after delay ms at the volume; false when it cannot play. */
	abstract boolean a(int delay, int volume);

	/** Whether the entry is playing, or paused too when paused is true. */
	abstract boolean a_3(boolean paused);

	/** Stops playing. */
	abstract void b();

	/** Frees the player. */
	abstract void d();
}
