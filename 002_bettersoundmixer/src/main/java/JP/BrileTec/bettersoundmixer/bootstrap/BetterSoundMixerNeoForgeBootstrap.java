/*
 * Entry point that NeoForge constructs for the mod id bettersoundmixer. It resolves the NeoForge
 * event bus and the client tick post-event class by reflection. It passes both, together with a
 * client class name, to the universal runtime's launch. It then registers a config screen factory
 * class and method by name. If either reflective lookup fails, construction stops with an
 * IllegalStateException.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import net.neoforged.fml.common.Mod;

@Mod("bettersoundmixer")
public final class BetterSoundMixerNeoForgeBootstrap {
    public BetterSoundMixerNeoForgeBootstrap() {
        BetterSoundMixerUniversalRuntime.launch(
                BetterSoundMixerUniversalRuntime.LoaderKind.NEOFORGE,
                "JP.BrileTec.bettersoundmixer.client.BetterSoundMixerNeoForge",
                neoForgeEventBus(),
                neoForgeClientTickPostEventClass()
        );
        BetterSoundMixerUniversalRuntime.registerConfigScreen(
                BetterSoundMixerUniversalRuntime.LoaderKind.NEOFORGE,
                "JP.BrileTec.bettersoundmixer.client.BetterSoundMixerConfigScreenFactory",
                "createConfigScreen"
        );
    }

    private static Object neoForgeEventBus() {
        try {
            // Looked up by name rather than referenced directly, so this class links without a
            // compile-time dependency on NeoForge's bus type.
            Class<?> neoForgeType = Class.forName("net.neoforged.neoforge.common.NeoForge");
            return neoForgeType.getField("EVENT_BUS").get(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to resolve NeoForge event bus.", exception);
        }
    }

    private static Class<?> neoForgeClientTickPostEventClass() {
        try {
            return Class.forName("net.neoforged.neoforge.client.event.ClientTickEvent$Post");
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Failed to resolve NeoForge client tick event class.", exception);
        }
    }
}
