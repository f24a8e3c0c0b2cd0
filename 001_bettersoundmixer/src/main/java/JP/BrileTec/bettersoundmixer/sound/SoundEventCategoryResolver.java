/*
 * Sorts a sound that is not tied to a mob into a category bucket. The lowercased path of the event
 * id is tested against record, music, player and ambient patterns in turn. If none match, or there
 * is no id, the sound source decides instead.
 */
package JP.BrileTec.bettersoundmixer.sound;

import JP.BrileTec.bettersoundmixer.compat.MinecraftApiCompat;

import java.util.Locale;

import net.minecraft.sounds.SoundSource;

public final class SoundEventCategoryResolver {
	private SoundEventCategoryResolver() {
	}

	/**
	 * The path is lowercased, so the pattern tests below only need lowercase literals.
	 */
	public static SoundCategoryBucket resolveNonMobBucket(final Object soundEventId, final SoundSource fallbackSource) {
		if (soundEventId != null) {
			final String path = MinecraftApiCompat.identifierPath(soundEventId).toLowerCase(Locale.ROOT);
			// The order of these tests settles overlaps. For example, "music_disc.cat" is caught
			// here as RECORD before the music test runs, while "music.game" falls through to BGM.
			if (isRecordSoundEvent(path)) {
				return SoundCategoryBucket.RECORD;
			}
			if (isBgmSoundEvent(path)) {
				return SoundCategoryBucket.BGM;
			}
			if (isPlayerSoundEvent(path)) {
				return SoundCategoryBucket.PLAYER;
			}
			if (isAmbientSoundEvent(path)) {
				return SoundCategoryBucket.AMBIENT;
			}
		}

		// A null or unmatched id falls back to the source, so "weather.rain" with no source still
		// resolves to AMBIENT above, but an unmatched path under MUSIC resolves to BGM here.
		return resolveFromSource(fallbackSource);
	}

	/**
	 * A null source, and any source not listed here, lands in SOUND_OTHER. WEATHER shares the
	 * AMBIENT bucket, and BLOCKS shares PLAYER.
	 */
	public static SoundCategoryBucket resolveFromSource(final SoundSource source) {
		if (source == null) {
			return SoundCategoryBucket.SOUND_OTHER;
		}
		if (source == SoundSource.RECORDS) {
			return SoundCategoryBucket.RECORD;
		}
		if (source == SoundSource.AMBIENT || source == SoundSource.WEATHER) {
			return SoundCategoryBucket.AMBIENT;
		}
		if (source == SoundSource.MUSIC) {
			return SoundCategoryBucket.BGM;
		}
		if (source == SoundSource.PLAYERS || source == SoundSource.BLOCKS) {
			return SoundCategoryBucket.PLAYER;
		}

		return SoundCategoryBucket.SOUND_OTHER;
	}

	public static boolean isRecordSoundEvent(final String path) {
		if (path == null || path.isBlank()) {
			return false;
		}

		return path.startsWith("music_disc.")
			|| path.startsWith("item.goat_horn.")
			|| path.contains("music_disc")
			|| path.contains("jukebox")
			|| path.contains(".record");
	}

	public static boolean isBgmSoundEvent(final String path) {
		if (path == null || path.isBlank()) {
			return false;
		}

		// This keeps disc paths out of BGM even when the method is called on its own, outside the
		// ordered checks.
		if (path.startsWith("music_disc.")) {
			return false;
		}

		return path.startsWith("music.");
	}

	public static boolean isPlayerSoundEvent(final String path) {
		if (path == null || path.isBlank()) {
			return false;
		}

		if (path.startsWith("entity.player.")) {
			return true;
		}

		// Only block sounds ending in these actions count, so "block.stone.break" is PLAYER but
		// "block.chest.open" is not.
		if (!path.startsWith("block.")) {
			return false;
		}

		return path.endsWith(".break")
			|| path.endsWith(".step")
			|| path.endsWith(".fall")
			|| path.endsWith(".hit")
			|| path.endsWith(".place");
	}

	public static boolean isAmbientSoundEvent(final String path) {
		if (path == null || path.isBlank()) {
			return false;
		}

		return path.startsWith("ambient.")
			|| path.startsWith("weather.")
			|| path.startsWith("entity.lightning_bolt.")
			|| path.contains(".rain")
			|| path.contains(".thunder");
	}
}
