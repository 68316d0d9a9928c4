/** A sound entry of the "/audio" header. */
abstract class SoundEntry {

	private final int id;
	/**
	 * One of 0..2, as returned by group().
	 */
	private final int group;
	/**
	 * Compared through SoundChannel.priority(), where an empty channel counts as
	 * Integer.MIN_VALUE.
	 */
	private final int priority;
	private final boolean loops;
	private final int sourceId;
	private final int dataOffset;

	/**
	 * All fields are final, so an entry never changes after it is built.
	 */
	SoundEntry(int id, int group, int priority, boolean loops, int sourceId, int dataOffset) {
		this.id = id;
		this.group = group;
		this.priority = priority;
		this.loops = loops;
		this.sourceId = sourceId;
		this.dataOffset = dataOffset;
	}

	/** The entry's id, its slot in AppTHQindi.soundData. */
	final int id() {
		return id;
	}

	/** Whether the sound loops until it is stopped. */
	final boolean loops() {
		return loops;
	}

	/** The channel group 0..2: sound effects, music and jingles. */
	final int group() {
		return group;
	}

	/** The priority against another sound that wants the channel. */
	final int priority() {
		return priority;
	}

	/** Offset in "/audio" of the length before the data. */
	final int dataOffset() {
		return dataOffset;
	}

	/** The entry whose data this one plays. */
	final int sourceId() {
		return sourceId;
	}
}
