import java.util.Random;

/**
 * A clock in milliseconds that can be paused. The application clock has no parent and runs on
 * the system time sampled by d(); a game clock runs on its parent's time, so it stops whenever
 * the parent stops too.
 */
final class h {

	private static final Random c = new Random();

	private final h a;
	// time sampled by d(), on the root clock
	private int b;
	// time taken out of this clock by its pauses
	private int d_2;
	private int e;
	private boolean f;

	h(h parent) {
		a = parent;
		d();
		d_2 = c_2();
	}

	// the time of the parent, or of the system for the root clock
	private int c_2() {
		return a == null ? b : a.a();
	}

	/** The current time of this clock. */
	final int a() {
		return (f ? e : c_2()) - d_2;
	}

	/** Samples the system time; the clocks read the same time until the next sample. */
	final void d() {
		if (a == null) {
			b = (int) a_3();
		}
	}

	/** Resumes the clock. */
	final void a_4() {
		if (f) {
			d();
			d_2 += c_2() - e;
			f = false;
		}
	}

	/** Pauses the clock. */
	final void b_2() {
		if (!f) {
			d();
			e = c_2();
			f = true;
		}
	}

	static long a_3() {
		return System.currentTimeMillis();
	}

	static int b() {
		return c.nextInt();
	}
}
