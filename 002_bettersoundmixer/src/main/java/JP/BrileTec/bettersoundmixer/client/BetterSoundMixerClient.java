/*
 * On startup, key bindings are registered before the config is loaded. Each tick, the config
 * screen is opened once for every pending press of the open-config key, with the current screen as
 * its parent.
 */
package JP.BrileTec.bettersoundmixer.client;

import JP.BrileTec.bettersoundmixer.config.BetterSoundMixerConfig;
import JP.BrileTec.simpleguiapi.client.SimpleGuiMinecraftCompat;

import net.minecraft.client.Minecraft;

public class BetterSoundMixerClient {

    public void onInitializeClient() {
        BetterSoundMixerKeyBindings.bootstrap();
        BetterSoundMixerConfig.load();
    }

    public static void onClientTick(Minecraft client) {
        // The while loop drains every queued click, so several presses within one tick each open a
        // new screen.
        while (BetterSoundMixerKeyBindings.OPEN_CONFIG.consumeClick()) {
            SimpleGuiMinecraftCompat.setScreen(
                    client,
                    BetterSoundMixerConfigScreenFactory.createConfigScreen(
                            SimpleGuiMinecraftCompat.currentScreen(client)
                    )
            );
        }
    }
}
