/**
 * A sound entry as "/audio" stores it: loop flag, group, priority, a volume byte and a preload
 * flag that the player does not need, and the entry whose data it shares.
 */
final class AudioEntry extends SoundEntry {

	/**
	 * Only id, group, priority, loops, sourceId and dataOffset reach SoundEntry; volume and
	 * preload are not stored.
	 */
	AudioEntry(int id, int group, int priority, int volume, boolean loops, boolean preload, int sourceId,
			int dataOffset) {
		super(id, group, priority, loops, sourceId, dataOffset);
	}
}
