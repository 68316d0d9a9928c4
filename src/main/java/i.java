/** A sound entry of the "/audio" header. */
abstract class i {

	private final int a;
	private final int b;
	private final int c;
	private final boolean d;
	private final int e;
	private final int f;

	i(int id, int group, int priority, boolean loops, int sourceId, int dataOffset) {
		a = id;
		b = group;
		c = priority;
		d = loops;
		e = sourceId;
		f = dataOffset;
	}

	/** The entry's id, its slot in AppTHQindi.a_10. */
	final int a_3() {
		return a;
	}

	/** Whether the sound loops until it is stopped. */
	final boolean a_4() {
		return d;
	}

	/** The channel group 0..2: sound effects, music and jingles. */
	final int b() {
		return b;
	}

	/** The priority against another sound that wants the channel. */
	final int c() {
		return c;
	}

	/** Offset in "/audio" of the length before the data. */
	final int d() {
		return f;
	}

	/** The entry whose data this one plays. */
	final int e() {
		return e;
	}
}
