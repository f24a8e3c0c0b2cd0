package net.minecraft.world.entity;

/** Stand-in for the game's entity: its type. */
public class Entity {
    private final EntityType<?> type;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }
}
