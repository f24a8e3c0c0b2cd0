package net.minecraft.world.entity;

/** Stand-in for the game's mob categories; all but monsters are friendly. */
public enum MobCategory {
    MONSTER(false),
    CREATURE(true),
    AMBIENT(true),
    WATER_CREATURE(true),
    WATER_AMBIENT(true),
    MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean isFriendly() {
        return friendly;
    }
}
