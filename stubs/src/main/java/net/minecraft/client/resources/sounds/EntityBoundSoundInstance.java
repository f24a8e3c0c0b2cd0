package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/** Stand-in for the game's sound that follows an entity; the entity field has no getter. */
public class EntityBoundSoundInstance extends SimpleSoundInstance {
    private final Entity entity;

    public EntityBoundSoundInstance(Identifier identifier, SoundSource source, float volume, Entity entity) {
        super(identifier, source, volume);
        this.entity = entity;
    }
}
