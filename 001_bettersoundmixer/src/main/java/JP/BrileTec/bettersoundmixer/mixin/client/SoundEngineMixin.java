/*
 * Hooks the engine's per-sound volume calculation so the mixer's rules scale it: on return from
 * calculateVolume, the handler takes the value the engine worked out and replaces it with what
 * SoundVolumeResolver.applyVolumeRules gives for that sound.
 */
package JP.BrileTec.bettersoundmixer.mixin.client;

import JP.BrileTec.bettersoundmixer.sound.SoundVolumeResolver;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the volume at which the engine plays each sound through the mixer's rules.
 */
@Mixin(SoundEngine.class)
public class SoundEngineMixin {
    /**
     * RETURN places the handler before the method's returns, and cancellable = true is required,
     * because Mixin refuses setReturnValue on a callback that is not cancellable.
     */
    @Inject(
            method = "calculateVolume(Lnet/minecraft/client/resources/sounds/SoundInstance;)F",
            at = @At("RETURN"),
            cancellable = true
    )
    public void bettersoundmixer$applyVolumeRules(SoundInstance sound, CallbackInfoReturnable<Float> cir) {
        // getReturnValueF reads the engine's result as a primitive float, which is the base the
        // resolver scales.
        cir.setReturnValue(SoundVolumeResolver.applyVolumeRules(sound, cir.getReturnValueF()));
    }
}
