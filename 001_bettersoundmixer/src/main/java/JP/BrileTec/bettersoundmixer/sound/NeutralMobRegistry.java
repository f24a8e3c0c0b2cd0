/*
 * Reports whether an entity id, compared by its string form, is one of a fixed set of vanilla ids
 * grouped as neutral mobs.
 */
package JP.BrileTec.bettersoundmixer.sound;

import java.util.Set;

public final class NeutralMobRegistry {
	private static final Set<String> NEUTRAL_MOBS = Set.of(
		"minecraft:bee",
		"minecraft:enderman",
		"minecraft:goat",
		"minecraft:iron_golem",
		"minecraft:llama",
		"minecraft:panda",
		"minecraft:piglin",
		"minecraft:spider",
		"minecraft:trader_llama",
		"minecraft:wolf",
		"minecraft:zombified_piglin"
	);

	private NeutralMobRegistry() {
	}

	public static boolean isNeutral(final Object entityId) {
		// Null gives false, and any object works because only its toString text is looked up.
		return entityId != null && NEUTRAL_MOBS.contains(entityId.toString());
	}
}
