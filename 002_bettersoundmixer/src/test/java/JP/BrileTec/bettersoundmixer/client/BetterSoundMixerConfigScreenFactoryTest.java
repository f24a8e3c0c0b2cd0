/*
 * Builds the config screen over a parent, drives its sliders, text fields and buttons as a player
 * would, and checks the static config fields after each step. Widgets are picked by type and by
 * position in the order the screen added them, and buttons by their label, which reads as its
 * translation key.
 */
package JP.BrileTec.bettersoundmixer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import JP.BrileTec.bettersoundmixer.config.BetterSoundMixerConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BetterSoundMixerConfigScreenFactoryTest {
    private final Minecraft game = Minecraft.getInstance();
    private final Screen parent = new Screen(Component.translatable("menu.title")) {
    };

    @BeforeEach
    void openScreen() {
        // The config is static and shared between tests, so each test starts from defaults before
        // the screen reads them.
        BetterSoundMixerConfig.resetToDefaults();
        game.setScreen(BetterSoundMixerConfigScreenFactory.createConfigScreen(parent));
    }

    @Test
    void widgetsSetTheConfigAndDoneSavesIt() throws IOException {
        // Sliders map 0 to 1 onto 0 to 300 percent, so 50 / 300.0 gives 50 percent.
        widget(AbstractSliderButton.class, 0).setValue(50 / 300.0);
        assertEquals(50.0, BetterSoundMixerConfig.monsterCategoryPercent);

        // The first source slider is the master source; 100 % removes its entry.
        widget(AbstractSliderButton.class, 9).setValue(0.0);
        assertEquals(Map.of("master", 0.0), BetterSoundMixerConfig.detailedSourcePercents);
        widget(AbstractSliderButton.class, 9).setValue(100 / 300.0);
        assertTrue(BetterSoundMixerConfig.detailedSourcePercents.isEmpty());

        // Only the zombie entry survives, lowercased; the id with a space and the entry without a
        // value are dropped.
        widget(EditBox.class, 0).setValue("Minecraft:Zombie=40, bad id=20, minecraft:cow");
        assertEquals(Map.of("minecraft:zombie", 40.0), BetterSoundMixerConfig.mobVolumeOverrides);

        button("gui.done").onPress();
        assertSame(parent, game.screen);
        String file = Files.readString(Path.of("config", "bettersoundmixer.json"));
        // The saved JSON is matched as text, so these checks rely on one space after each colon.
        assertTrue(file.contains("\"monsterCategoryPercent\": 50.0"), file);
        assertTrue(file.contains("\"minecraft:zombie\": 40.0"), file);
    }

    @Test
    void resetGivesDefaultsAndTheWidgetsShowThem() {
        widget(EditBox.class, 1).setValue("minecraft:entity.zombie.ambient=80");
        widget(AbstractSliderButton.class, 1).setValue(0.0);

        button("bettersoundmixer.config.reset").onPress();
        assertEquals(100.0, BetterSoundMixerConfig.friendlyCategoryPercent);
        assertTrue(BetterSoundMixerConfig.soundEventPercents.isEmpty());
        // An empty field shows that reset also refreshes the widgets, not just the config.
        assertEquals("", widget(EditBox.class, 1).getValue());
    }

    private <T> T widget(Class<T> type, int index) {
        return game.screen.children().stream().filter(type::isInstance).map(type::cast).toList().get(index);
    }

    private Button button(String key) {
        // A label that matches no button throws NoSuchElementException.
        return game.screen.children().stream().filter(widget -> widget instanceof Button)
                .map(Button.class::cast).filter(button -> button.getMessage().getString().equals(key)).findFirst().orElseThrow();
    }
}
