package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/** Stand-in for the game's built-in registries: the game's common entity types with their categories. */
public final class BuiltInRegistries {
    /**
     * Holds only the types below and gives null for an unknown id; the game's has every type and
     * defaults to pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        entityTypes(MobCategory.MONSTER, "zombie", "skeleton", "creeper", "spider", "enderman", "piglin",
                "zombified_piglin", "witch", "slime");
        entityTypes(MobCategory.CREATURE, "cow", "pig", "sheep", "chicken", "bee", "wolf", "goat", "llama",
                "trader_llama", "panda", "horse", "cat");
        entityTypes(MobCategory.AMBIENT, "bat");
        entityTypes(MobCategory.WATER_CREATURE, "squid", "dolphin");
        entityTypes(MobCategory.WATER_AMBIENT, "cod", "salmon");
        entityTypes(MobCategory.MISC, "player", "villager", "iron_golem", "snow_golem", "armor_stand");
    }

    private BuiltInRegistries() {
    }

    private static void entityTypes(MobCategory category, String... names) {
        for (String name : names) {
            ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", name), new EntityType<>(category));
        }
    }
}
