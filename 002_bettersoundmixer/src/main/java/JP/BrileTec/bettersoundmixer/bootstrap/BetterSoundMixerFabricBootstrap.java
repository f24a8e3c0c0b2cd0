package JP.BrileTec.bettersoundmixer.bootstrap;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric's client entry point (fabric.mod.json): starts the client through the runtime. Mod Menu
 * reaches the config screen through BetterSoundMixerConfigMenu.
 */
public final class BetterSoundMixerFabricBootstrap implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BetterSoundMixerUniversalRuntime.launch(
                BetterSoundMixerUniversalRuntime.LoaderKind.FABRIC,
                "JP.BrileTec.bettersoundmixer.client.BetterSoundMixerClient",
                null,
                null
        );
    }
}
