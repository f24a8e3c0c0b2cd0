package JP.BrileTec.bettersoundmixer.mixin.client;

import JP.BrileTec.bettersoundmixer.client.BetterSoundMixerClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the mod's client tick at the end of every game tick, on both loaders.
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    public void bettersoundmixer$onClientTick(CallbackInfo ci) {
        BetterSoundMixerClient.onClientTick(Minecraft.getInstance());
    }
}
