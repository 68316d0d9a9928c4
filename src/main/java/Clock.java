/*
 * Keeps a pausable time in milliseconds as a source time minus the total time spent paused. The
 * root clock's source is a system time cached by sample(), so every read between samples sees one
 * value. A child clock's source is its parent's time(), so it stops whenever the parent is paused.
 * pause() and resume() sample first and do nothing when the clock is already in that state.
 */
import java.util.Random;

/**
 * A clock in milliseconds that can be paused. The application clock has no parent and runs on
 * the system time sampled by sample(); a game clock runs on its parent's time, so it stops whenever
 * the parent stops too.
 */
final class Clock {

	private static final Random RANDOM = new Random();

	private final Clock parent;
	// time sampled by sample(), on the root clock
	private int sampledTime;
	// time taken out of this clock by its pauses
	private int pausedTotal;
	private int pausedAt;
	private boolean paused;

	Clock(Clock parent) {
		this.parent = parent;
		sample();
		// Starting pausedTotal at the current source time makes a new clock read 0.
		pausedTotal = parentTime();
	}

	// the time of the parent, or of the system for the root clock
	private int parentTime() {
		return parent == null ? sampledTime : parent.time();
	}

	/** The current time of this clock. */
	final int time() {
		// For example, with pausedTotal 1000 and a pause at source time 5000, the clock reads 4000
		// until it is resumed.
		return (paused ? pausedAt : parentTime()) - pausedTotal;
	}

	/** Samples the system time; the clocks read the same time until the next sample. */
	final void sample() {
		if (parent == null) {
			sampledTime = (int) systemMillis();
		}
	}

	/** Resumes the clock. */
	final void resume() {
		if (paused) {
			sample();
			// Adds the length of this pause, so the clock continues from where it stopped instead
			// of jumping ahead.
			pausedTotal += parentTime() - pausedAt;
			paused = false;
		}
	}

	/** Pauses the clock. */
	final void pause() {
		if (!paused) {
			sample();
			pausedAt = parentTime();
			paused = true;
		}
	}

	static long systemMillis() {
		return System.currentTimeMillis();
	}

	static int randomInt() {
		return RANDOM.nextInt();
	}
}
