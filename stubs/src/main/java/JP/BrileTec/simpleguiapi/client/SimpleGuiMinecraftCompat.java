package JP.BrileTec.simpleguiapi.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the GUI library's bridge to the game's screens. */
public final class SimpleGuiMinecraftCompat {
    private SimpleGuiMinecraftCompat() {
    }

    public static void setScreen(Minecraft client, Screen screen) {
        client.setScreen(screen);
    }

    public static Screen currentScreen(Minecraft client) {
        return client.screen;
    }
}
