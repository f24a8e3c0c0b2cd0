/*
 * Builds the client and Mod Menu entry points named in fabric.mod.json by reflection and checks
 * what each gives: the client one writes the config file and binds the open-config key to B, and
 * Mod Menu's factory gives the config screen, which closes back to the mods list.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.BrileTec.bettersoundmixer.client.BetterSoundMixerKeyBindings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class BetterSoundMixerFabricBootstrapTest {
    @Test
    void clientEntryPointStartsTheClientAndModMenuGetsTheScreen() throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        Path configFile = Path.of("config", "bettersoundmixer.json");
        // The file is removed first so that its presence afterwards proves that initialisation
        // wrote it.
        Files.deleteIfExists(configFile);

        ((ClientModInitializer) entryPoint(entrypoints, "client")).onInitializeClient();
        assertTrue(Files.exists(configFile));
        // Only registered mappings count a press, so a consumed click shows that initialisation
        // registered OPEN_CONFIG on B.
        KeyMapping.click(InputConstants.KEY_B);
        assertTrue(BetterSoundMixerKeyBindings.OPEN_CONFIG.consumeClick());

        Screen modsList = new Screen(Component.translatable("modmenu.title")) {
        };
        Screen screen = ((ModMenuApi) entryPoint(entrypoints, "modmenu")).getModConfigScreenFactory().create(modsList);
        assertEquals("bettersoundmixer.config.title", screen.getTitle().getString());
        Minecraft.getInstance().setScreen(screen);
        screen.onClose();
        // Closing must return to the mods list given to the factory, not clear the screen as
        // Screen.onClose does by default.
        assertSame(modsList, Minecraft.getInstance().screen);
    }

    private static Object entryPoint(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getConstructor().newInstance();
    }
}
