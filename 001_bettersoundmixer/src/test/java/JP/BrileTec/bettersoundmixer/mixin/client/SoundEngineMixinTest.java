/*
 * Drives the SoundEngineMixin handler the way the woven engine would and checks the final volume
 * of sounds routed to each bucket. play builds a CallbackInfoReturnable that holds the engine's
 * calculateVolume result, runs the handler on it and reads back the replaced value. Each test sets
 * static BetterSoundMixerConfig percents after resetToDefaults, so no test depends on another's
 * settings.
 */
package JP.BrileTec.bettersoundmixer.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import JP.BrileTec.bettersoundmixer.config.BetterSoundMixerConfig;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class SoundEngineMixinTest {
    @BeforeEach
    void defaults() {
        BetterSoundMixerConfig.resetToDefaults();
    }

    @Test
    void zombieSoundIsScaledByItsPercents() {
        BetterSoundMixerConfig.monsterCategoryPercent = 50;
        BetterSoundMixerConfig.soundEventPercents.put("minecraft:entity.zombie.ambient", 80.0);
        // The engine gives 1.0 here, and 50 % monster times 80 % for the event gives 0.4.
        assertEquals(0.4f, play("entity.zombie.ambient", SoundSource.HOSTILE), 1e-6);

        BetterSoundMixerConfig.detailedSourcePercents.put("hostile", 50.0);
        BetterSoundMixerConfig.mobVolumeOverrides.put("minecraft:zombie", 50.0);
        // Adding hostile source 50 % and zombie mob 50 % gives 1.0 × 0.5 × 0.8 × 0.5 × 0.5 = 0.1,
        // so all four percents multiply together.
        assertEquals(0.1f, play("entity.zombie.ambient", SoundSource.HOSTILE), 1e-6);
    }

    @Test
    void boundSoundTakesItsMobFromTheEntity() {
        BetterSoundMixerConfig.monsterCategoryPercent = 0;
        BetterSoundMixerConfig.friendlyCategoryPercent = 50;
        Entity cow = new Entity(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("minecraft", "cow")));
        SoundInstance sound = new WovenEntityBoundSound(Identifier.tryParse("entity.zombie.hurt"), cow);
        // The cow entity decides the mob. The zombie event id does not put the sound in the
        // monster bucket at 0, so it plays at the friendly 50 %.
        assertEquals(0.5f, play(sound), 1e-6);
    }

    @Test
    void mobSoundsGoToTheirMobBucket() {
        BetterSoundMixerConfig.monsterCategoryPercent = 10;
        BetterSoundMixerConfig.neutralCategoryPercent = 20;
        BetterSoundMixerConfig.friendlyCategoryPercent = 30;
        BetterSoundMixerConfig.mobOtherCategoryPercent = 40;
        BetterSoundMixerConfig.soundOtherPercent = 50;
        // The neutral list wins over the spider's monster type.
        assertEquals(0.2f, play("entity.spider.ambient", SoundSource.HOSTILE), 1e-6);
        // A cow counts as friendly, so 30 %.
        assertEquals(0.3f, play("entity.cow.ambient", SoundSource.NEUTRAL), 1e-6);
        // A villager is in none of the three named mob buckets and falls to mob_other at 40 %.
        assertEquals(0.4f, play("entity.villager.ambient", SoundSource.NEUTRAL), 1e-6);
        // An id unknown under its own namespace is looked up under "minecraft".
        assertEquals(0.1f, play("othermod:entity.zombie.ambient", SoundSource.HOSTILE), 1e-6);
        // An unknown mob is no mob: the sound falls to its source's bucket.
        assertEquals(0.5f, play("entity.unknown_mob.ambient", SoundSource.HOSTILE), 1e-6);
    }

    @Test
    void otherSoundsGoToTheirBucketByEventPathThenSource() {
        BetterSoundMixerConfig.playerCategoryPercent = 10;
        BetterSoundMixerConfig.bgmCategoryPercent = 20;
        BetterSoundMixerConfig.recordSoundPercent = 30;
        BetterSoundMixerConfig.ambientSoundPercent = 40;
        BetterSoundMixerConfig.soundOtherPercent = 50;
        // With MASTER as source, only the event path can pick the bucket: music_disc goes to
        // record (0.3), music to bgm (0.2), block.stone.break to player (0.1) and ambient to
        // ambient (0.4).
        assertEquals(0.3f, play("music_disc.cat", SoundSource.MASTER), 1e-6);
        assertEquals(0.2f, play("music.game", SoundSource.MASTER), 1e-6);
        assertEquals(0.1f, play("block.stone.break", SoundSource.MASTER), 1e-6);
        assertEquals(0.4f, play("ambient.cave", SoundSource.MASTER), 1e-6);
        // The same door event follows its source: BLOCKS gives player at 0.1 and WEATHER gives
        // ambient at 0.4. The UI click below matches nothing and falls to sound_other at 0.5.
        assertEquals(0.1f, play("block.wooden_door.open", SoundSource.BLOCKS), 1e-6);
        assertEquals(0.4f, play("block.wooden_door.open", SoundSource.WEATHER), 1e-6);
        assertEquals(0.5f, play("ui.button.click", SoundSource.UI), 1e-6);
    }

    private static float play(String eventId, SoundSource source) {
        return play(new SimpleSoundInstance(Identifier.tryParse(eventId), source, 1.0f));
    }

    /** What the woven engine does: the mixin's handler gets the volume the engine worked out. */
    private static float play(SoundInstance sound) {
        // The true argument makes the callback cancellable, as the injection declares, so the
        // handler's setReturnValue is allowed.
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("calculateVolume", true, new SoundEngine().calculateVolume(sound));
        new SoundEngineMixin().bettersoundmixer$applyVolumeRules(sound, cir);
        return cir.getReturnValue();
    }

    /** The game's class as the mixin weaves it: it implements the accessor. */
    private static final class WovenEntityBoundSound extends EntityBoundSoundInstance implements EntityBoundSoundInstanceAccessor {
        /**
         * The entity is kept here to answer the accessor method, which the mixin would otherwise
         * generate from the game's private field.
         */
        private final Entity entity;

        WovenEntityBoundSound(Identifier eventId, Entity entity) {
            // NEUTRAL is passed as the source, but the expected volume follows the bound entity's
            // bucket.
            super(eventId, SoundSource.NEUTRAL, 1.0f, entity);
            this.entity = entity;
        }

        @Override
        public Entity bettersoundmixer$getEntity() {
            return entity;
        }
    }
}
