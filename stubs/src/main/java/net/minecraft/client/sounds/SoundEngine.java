package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Stand-in for the game's sound engine: works out the volume at which it plays a sound. */
public class SoundEngine {
    public float calculateVolume(SoundInstance sound) {
        return Math.max(0.0f, Math.min(1.0f, sound.getVolume()));
    }
}
