/*
 * Checks that a press of B opens the config screen only when the next tick's handler runs, over
 * whatever screen was showing, and that closing it returns to that screen.
 */
package JP.BrileTec.bettersoundmixer.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import JP.BrileTec.bettersoundmixer.client.BetterSoundMixerClient;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MinecraftMixinTest {
    @Test
    void pressOfBOpensTheConfigScreenOverTheCurrentOneOnTheNextTick() {
        Minecraft game = Minecraft.getInstance();
        Screen current = new Screen(Component.translatable("menu.title")) {
        };
        new BetterSoundMixerClient().onInitializeClient();
        game.setScreen(current);

        KeyMapping.click(InputConstants.KEY_B);
        // The press alone leaves the screen as it is; it changes only when the tick handler
        // consumes the click.
        assertSame(current, game.screen);
        // The woven Minecraft.tick() ends in the mixin's handler.
        game.tick();
        // game.tick() has an empty body here, so the handler is called directly with a plain
        // CallbackInfo.
        new MinecraftMixin().bettersoundmixer$onClientTick(new CallbackInfo("tick", false));
        assertEquals("bettersoundmixer.config.title", game.screen.getTitle().getString());

        game.screen.onClose();
        assertSame(current, game.screen);
    }
}
