package net.minecraft.world.entity;

/** Stand-in for the game's entity type: its mob category. */
public final class EntityType<T extends Entity> {
    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory getCategory() {
        return category;
    }
}
