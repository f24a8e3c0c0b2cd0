package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/** Stand-in for the game's plain sound instance. */
public class SimpleSoundInstance implements SoundInstance {
    private final Identifier identifier;
    private final SoundSource source;
    private final float volume;

    public SimpleSoundInstance(Identifier identifier, SoundSource source, float volume) {
        this.identifier = identifier;
        this.source = source;
        this.volume = volume;
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public float getVolume() {
        // The game's scales this by the resolved sound's volume; this stub does not.
        return volume;
    }
}
