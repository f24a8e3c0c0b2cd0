/*
 * Scales a sound's volume by multiplying together percentages from the config. One comes from its
 * category bucket, one from its source and one from its event id, plus one for its mob id when a
 * mob is found. The mob id is taken from the entity of an entity-bound sound, or else from the
 * second segment of an "entity." event path checked against the entity type registry. A found mob
 * picks a mob bucket, and any other sound falls back to the event-and-source resolver.
 */
package JP.BrileTec.bettersoundmixer.sound;

import JP.BrileTec.bettersoundmixer.compat.MinecraftApiCompat;
import JP.BrileTec.bettersoundmixer.config.BetterSoundMixerConfig;
import JP.BrileTec.bettersoundmixer.mixin.client.EntityBoundSoundInstanceAccessor;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class SoundVolumeResolver {
	private static final String ENTITY_EVENT_PREFIX = "entity.";

	private SoundVolumeResolver() {
	}

	public static float applyVolumeRules(final SoundInstance soundInstance, final float baseVolume) {
		// Silent or negative volumes and a missing instance pass through untouched, so no config
		// lookups run for them.
		if (soundInstance == null || baseVolume <= 0.0f) {
			return baseVolume;
		}

		final Object mobId = resolveMobId(soundInstance);
		final SoundCategoryBucket category = resolveCategory(soundInstance, mobId);
		// The factors multiply. For example, category 50, source 100, event 100 and mob 80 give
		// 0.5 × 1 × 1 × 0.8 = 0.4, so a base volume of 1.0 becomes 0.4.
		double multiplier = 1.0d;
		multiplier *= toMultiplier(BetterSoundMixerConfig.getCategoryPercent(category));
		multiplier *= toMultiplier(BetterSoundMixerConfig.getDetailedSourcePercent(soundInstance.getSource()));
		multiplier *= toMultiplier(BetterSoundMixerConfig.getSoundEventPercent(
			MinecraftApiCompat.soundIdentifier(soundInstance) == null ? null : MinecraftApiCompat.soundIdentifier(soundInstance).toString()));
		if (mobId != null) {
			multiplier *= toMultiplier(BetterSoundMixerConfig.getMobPercent(mobId.toString()));
		}

		final float adjusted = (float)(baseVolume * Math.max(0.0d, multiplier));
		// The product is floored at zero first. If the float result is NaN or infinite, the
		// original volume is kept rather than the bad value.
		return Float.isFinite(adjusted) ? Math.max(0.0f, adjusted) : baseVolume;
	}

	private static double toMultiplier(final double percent) {
		return BetterSoundMixerConfig.clampPercent(percent) / 100.0d;
	}

	/**
	 * The bound entity wins over the event name, so a sound tied to an entity uses that entity's
	 * real type even if its event path names another mob.
	 */
	private static Object resolveMobId(final SoundInstance soundInstance) {
		final Object fromBoundInstance = resolveMobIdFromBoundSound(soundInstance);
		if (fromBoundInstance != null) {
			return fromBoundInstance;
		}

		return resolveMobIdFromEvent(MinecraftApiCompat.soundIdentifier(soundInstance));
	}

	private static Object resolveMobIdFromBoundSound(final SoundInstance soundInstance) {
		if (soundInstance instanceof EntityBoundSoundInstanceAccessor accessor) {
			if (accessor.bettersoundmixer$getEntity() == null) {
				return null;
			}

			return MinecraftApiCompat.registryKey(BuiltInRegistries.ENTITY_TYPE, accessor.bettersoundmixer$getEntity().getType());
		}

		return null;
	}

	private static Object resolveMobIdFromEvent(final Object eventId) {
		if (eventId == null) {
			return null;
		}

		final String path = MinecraftApiCompat.identifierPath(eventId);
		if (!path.startsWith(ENTITY_EVENT_PREFIX)) {
			return null;
		}

		// For "entity.zombie.ambient", start is 7 and end is 13, giving "zombie". A path with no
		// later dot gives -1, and "entity..x" gives end equal to start, so both return null.
		final int start = ENTITY_EVENT_PREFIX.length();
		final int end = path.indexOf('.', start);
		if (end <= start) {
			return null;
		}

		return toExistingEntityId(MinecraftApiCompat.identifierNamespace(eventId), path.substring(start, end));
	}

	/**
	 * The event's own namespace is tried first. For a non-vanilla namespace, the same path under
	 * "minecraft" is tried as well, so vanilla mobs are still found.
	 */
	private static Object toExistingEntityId(final String namespace, final String path) {
		final Object candidate = MinecraftApiCompat.createIdentifier(namespace, path);
		if (candidate != null && MinecraftApiCompat.registryContainsKey(BuiltInRegistries.ENTITY_TYPE, candidate)) {
			return candidate;
		}

		if (!"minecraft".equals(namespace)) {
			final Object fallback = MinecraftApiCompat.createIdentifier("minecraft", path);
			if (fallback != null && MinecraftApiCompat.registryContainsKey(BuiltInRegistries.ENTITY_TYPE, fallback)) {
				return fallback;
			}
		}

		return null;
	}

	private static SoundCategoryBucket resolveCategory(final SoundInstance soundInstance, final Object mobId) {
		if (mobId != null) {
			return resolveMobCategory(mobId);
		}

		return SoundEventCategoryResolver.resolveNonMobBucket(
			MinecraftApiCompat.soundIdentifier(soundInstance),
			soundInstance.getSource()
		);
	}

	/**
	 * The neutral list is checked before the registry, so those ids count as NEUTRAL whatever
	 * their mob category is. Unknown ids, MISC types and any non-friendly, non-monster category
	 * become MOB_OTHER.
	 */
	private static SoundCategoryBucket resolveMobCategory(final Object mobId) {
		if (NeutralMobRegistry.isNeutral(mobId)) {
			return SoundCategoryBucket.NEUTRAL;
		}

		if (!MinecraftApiCompat.registryContainsKey(BuiltInRegistries.ENTITY_TYPE, mobId)) {
			return SoundCategoryBucket.MOB_OTHER;
		}

		final Object value = MinecraftApiCompat.registryValue(BuiltInRegistries.ENTITY_TYPE, mobId);
		if (value instanceof EntityType<?> type) {
			final MobCategory category = type.getCategory();
			if (category == MobCategory.MONSTER) {
				return SoundCategoryBucket.MONSTER;
			}
			if (category == MobCategory.MISC) {
				return SoundCategoryBucket.MOB_OTHER;
			}
			return category.isFriendly() ? SoundCategoryBucket.FRIENDLY : SoundCategoryBucket.MOB_OTHER;
		}

		return SoundCategoryBucket.MOB_OTHER;
	}
}
