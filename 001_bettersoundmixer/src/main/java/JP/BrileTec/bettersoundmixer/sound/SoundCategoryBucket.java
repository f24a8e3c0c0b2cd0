package JP.BrileTec.bettersoundmixer.sound;

/**
 * The mixer's categories: four for mob sounds and five for the rest. Each has one percent in the
 * config.
 */
public enum SoundCategoryBucket {
	MONSTER,
	FRIENDLY,
	NEUTRAL,
	MOB_OTHER,
	PLAYER,
	BGM,
	RECORD,
	AMBIENT,
	SOUND_OTHER
}
