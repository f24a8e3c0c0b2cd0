/*
 * Drives the NeoForge bootstrap the way the loader would: the mod's container is made active, the
 * bootstrap is constructed, and a client tick is posted on the event bus. The client must start
 * only on that tick, writing the config file and binding B, and the container must then yield a
 * config screen factory. The second test reads the packaged mods.toml and mixin config and loads
 * every class the mixin config names.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.BrileTec.bettersoundmixer.client.BetterSoundMixerKeyBindings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

class BetterSoundMixerNeoForgeBootstrapTest {
    @Test
    void modConstructionAndFirstTickStartTheClientAndTheModsListGetsTheScreen() throws IOException {
        Path configFile = Path.of("config", "bettersoundmixer.json");
        Files.deleteIfExists(configFile);
        ModContainer container = new ModContainer();
        // Set before construction so the bootstrap can find it then; the screen factory is later
        // fetched from this same container.
        ModLoadingContext.get().setActiveContainer(container);

        new BetterSoundMixerNeoForgeBootstrap();
        assertFalse(Files.exists(configFile), "the client starts on the first tick");
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertTrue(Files.exists(configFile));
        KeyMapping.click(InputConstants.KEY_B);
        assertTrue(BetterSoundMixerKeyBindings.OPEN_CONFIG.consumeClick());

        Screen modsList = new Screen(Component.translatable("fml.menu.mods.title")) {
        };
        // orElseThrow fails the test if no IConfigScreenFactory was registered on the container.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modsList);
        assertEquals("bettersoundmixer.config.title", screen.getTitle().getString());
    }

    @Test
    void modsTomlNamesTheMixinConfigWhosePluginAndMixinsExist() throws Exception {
        // The toml is checked as raw text, so these checks depend on its exact spacing and
        // quoting.
        String toml = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        assertTrue(toml.contains("modId = \"bettersoundmixer\""));
        assertTrue(toml.contains("config = \"bettersoundmixer.mixins.json\""));

        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/bettersoundmixer.mixins.json"))).getAsJsonObject();
        Object plugin = Class.forName(config.get("plugin").getAsString()).getConstructor().newInstance();
        assertInstanceOf(IMixinConfigPlugin.class, plugin);
        for (JsonElement mixin : config.getAsJsonArray("client")) {
            // Class.forName throws for any listed client mixin that cannot be found under the
            // config's package, which fails the test.
            Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
        }
    }
}
