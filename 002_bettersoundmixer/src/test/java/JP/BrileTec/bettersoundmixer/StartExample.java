/*
 * Runs the mod's startup once outside a real game and prints each step. main picks the loader from
 * the first argument and runs that loader's start path. It then presses B and ticks so the
 * client's tick sees the key, closes the screen that opened, and feeds a list of sound events
 * through the volume handler. No mixin is woven here, so tick() and the volume loop call the mixin
 * handlers by hand where the game would. It reads and may write config/bettersoundmixer.json under
 * the working directory.
 */
package JP.BrileTec.bettersoundmixer;

import JP.BrileTec.bettersoundmixer.bootstrap.BetterSoundMixerNeoForgeBootstrap;
import JP.BrileTec.bettersoundmixer.mixin.client.MinecraftMixin;
import JP.BrileTec.bettersoundmixer.mixin.client.SoundEngineMixin;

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
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The start: does the loader's and the game's part and no more (no mixin transformer runs here, so
 * it calls the mixins' handlers where the woven game would), and prints what the mod does.
 */
public final class StartExample {
    private static final Minecraft GAME = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        Screen titleScreen = new Screen(Component.translatable("menu.title")) {
        };
        // A title screen is set first so there is a screen to print as the one beneath and to come
        // back to.
        GAME.setScreen(titleScreen);
        Path configFile = Path.of("config", "bettersoundmixer.json").toAbsolutePath();
        // The file's existence is checked before starting, so the message below can tell a freshly
        // written default file from an existing one.
        boolean firstRun = !Files.exists(configFile);
        // A first argument other than "fabric", or none at all, takes the NeoForge path.
        if (args.length > 0 && args[0].equals("fabric")) {
            startFabric();
        } else {
            startNeoForge();
        }
        System.out.println("Config file " + (firstRun ? "written with defaults: " : "read: ") + configFile);

        Screen current = GAME.screen;
        KeyMapping.click(InputConstants.KEY_B);
        tick();
        System.out.println("Pressed B, one tick: screen " + title(GAME.screen) + " is open over " + title(current));
        GAME.screen.onClose();
        System.out.println("Closed it: back to " + title(GAME.screen));

        System.out.println("Sound volumes from the config file (1.00 = as the game plays it):");
        for (String eventId : new String[]{"entity.zombie.ambient", "entity.cow.ambient", "entity.wolf.growl",
                "music.game", "block.stone.break", "weather.rain", "ui.button.click"}) {
            SoundInstance sound = new SimpleSoundInstance(Identifier.tryParse(eventId), SoundSource.MASTER, 1.0f);
            // Each sound is built at volume 1.0 from MASTER, so the printed value is the engine's
            // result after the mixer's rules.
            CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("calculateVolume", true, new SoundEngine().calculateVolume(sound));
            new SoundEngineMixin().bettersoundmixer$applyVolumeRules(sound, cir);
            // %-32s pads the id to 32 columns so the volumes line up, and %.2f prints two
            // decimals.
            System.out.printf("  %-32s %.2f%n", sound.getIdentifier(), cir.getReturnValue());
        }
    }

    private static void startNeoForge() {
        // The container is made active before the mod is built, because the runtime's
        // registerConfigScreen fetches the active container from ModLoadingContext, and the
        // factory is looked up on this same container below.
        ModContainer container = new ModContainer();
        ModLoadingContext.get().setActiveContainer(container);
        System.out.println("NeoForge: constructing @Mod(\""
                + BetterSoundMixerNeoForgeBootstrap.class.getAnnotation(Mod.class).value() + "\")");
        new BetterSoundMixerNeoForgeBootstrap();
        // On NeoForge the client starts on the first post-tick event, so one tick must run before
        // it counts as started.
        tick();
        System.out.println("NeoForge: first client tick done, client started");
        Screen modsList = new Screen(Component.translatable("fml.menu.mods.title")) {
        };
        // orElseThrow ends the run if no config screen factory was registered, and createScreen is
        // given the mods list as parent.
        Screen configScreen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, modsList);
        System.out.println("NeoForge mods list, Config button: screen " + title(configScreen));
    }

    /** Fabric runs the client entry point of fabric.mod.json; Mod Menu asks the modmenu one for its screen. */
    private static void startFabric() throws Exception {
        // The entry point class names come from fabric.mod.json on the classpath, as Fabric reads
        // them, and only the first entry of each list is used.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                StartExample.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        String client = entrypoints.getAsJsonArray("client").get(0).getAsString();
        System.out.println("Fabric: running client entry point " + client);
        ((ClientModInitializer) Class.forName(client).getConstructor().newInstance()).onInitializeClient();
        // This tick runs the client tick after the entry point, as the game's first tick would.
        tick();
        String modMenu = entrypoints.getAsJsonArray("modmenu").get(0).getAsString();
        ModMenuApi api = (ModMenuApi) Class.forName(modMenu).getConstructor().newInstance();
        Screen modsList = new Screen(Component.translatable("modmenu.title")) {
        };
        // Mod Menu's factory gets the mods list as parent. Setting the screen and then closing it
        // shows the save-and-return path ending at that parent.
        Screen configScreen = api.getModConfigScreenFactory().create(modsList);
        GAME.setScreen(configScreen);
        configScreen.onClose();
        System.out.println("Mod Menu (" + modMenu + "): screen " + title(configScreen) + " opened, closed back to "
                + title(GAME.screen));
    }

    /** One game tick: NeoForge posts its post-tick event (nothing listens on Fabric), and the woven tick runs the mod's. */
    private static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        GAME.tick();
        // The CallbackInfo is not cancellable, matching a TAIL injection that cannot cancel.
        new MinecraftMixin().bettersoundmixer$onClientTick(new CallbackInfo("tick", false));
    }

    private static String title(Screen screen) {
        // A null screen prints as "none", so the output still reads correctly when nothing is
        // open.
        return screen == null ? "none" : "\"" + screen.getTitle().getString() + "\"";
    }
}
