package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/** Stand-in for the game's sound instance: a sound event id played from a source at a volume. */
public interface SoundInstance {
    Identifier getIdentifier();

    SoundSource getSource();

    float getVolume();
}
