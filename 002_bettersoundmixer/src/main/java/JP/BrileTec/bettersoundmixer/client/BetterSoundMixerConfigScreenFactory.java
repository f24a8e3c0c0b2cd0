/*
 * Builds the mixer's settings screen on top of the static BetterSoundMixerConfig fields. Each
 * widget reads its starting value from a field and writes back through a lambda on every change,
 * so the config holds the edits before any save. Category sliders fill the left column and one
 * slider per sound source fills the right, with the two override boxes and the buttons below the
 * taller column. Reset restores the defaults and rebuilds the widgets to show them, and onClose
 * saves the file before returning to the parent screen.
 */
package JP.BrileTec.bettersoundmixer.client;

import JP.BrileTec.bettersoundmixer.config.BetterSoundMixerConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

/**
 * The config screen: a 0-300 % slider for each category and each sound source, a text field each
 * for the mob and sound event overrides ("id=percent" entries separated by commas), Reset and
 * Done. Changes apply at once; Done and closing the screen save the file and return to the parent.
 */
public final class BetterSoundMixerConfigScreenFactory {
    private BetterSoundMixerConfigScreenFactory() {
    }

    public static Screen createConfigScreen(Screen parent) {
        return new ConfigScreen(parent);
    }

    private static final class ConfigScreen extends Screen {
        private final Screen parent;

        ConfigScreen(Screen parent) {
            super(Component.translatable("bettersoundmixer.config.title"));
            this.parent = parent;
        }

        @Override
        protected void init() {
            // Two 150-pixel columns with a 10-pixel gap, centred: left runs from width/2-155 to
            // width/2-5, right from width/2+5 to width/2+155.
            int left = width / 2 - 155;
            int right = width / 2 + 5;
            // Rows 0 to 8 hold the nine category sliders, in the same order as
            // SoundCategoryBucket.
            category(0, "monster", BetterSoundMixerConfig.monsterCategoryPercent, percent -> BetterSoundMixerConfig.monsterCategoryPercent = percent);
            category(1, "friendly", BetterSoundMixerConfig.friendlyCategoryPercent, percent -> BetterSoundMixerConfig.friendlyCategoryPercent = percent);
            category(2, "neutral", BetterSoundMixerConfig.neutralCategoryPercent, percent -> BetterSoundMixerConfig.neutralCategoryPercent = percent);
            category(3, "mob_other", BetterSoundMixerConfig.mobOtherCategoryPercent, percent -> BetterSoundMixerConfig.mobOtherCategoryPercent = percent);
            category(4, "player", BetterSoundMixerConfig.playerCategoryPercent, percent -> BetterSoundMixerConfig.playerCategoryPercent = percent);
            category(5, "bgm", BetterSoundMixerConfig.bgmCategoryPercent, percent -> BetterSoundMixerConfig.bgmCategoryPercent = percent);
            category(6, "record", BetterSoundMixerConfig.recordSoundPercent, percent -> BetterSoundMixerConfig.recordSoundPercent = percent);
            category(7, "ambient", BetterSoundMixerConfig.ambientSoundPercent, percent -> BetterSoundMixerConfig.ambientSoundPercent = percent);
            category(8, "sound_other", BetterSoundMixerConfig.soundOtherPercent, percent -> BetterSoundMixerConfig.soundOtherPercent = percent);

            SoundSource[] sources = SoundSource.values();
            for (int i = 0; i < sources.length; i++) {
                SoundSource source = sources[i];
                // The label reuses the game's soundCategory.<name> translation key, and the slider
                // starts at the percent stored for that source.
                addRenderableWidget(new PercentSlider(right, rowY(i), Component.translatable("soundCategory." + source.getName()),
                        BetterSoundMixerConfig.getDetailedSourcePercent(source), percent -> setSourcePercent(source, percent)));
            }

            // The boxes start below the taller column, at row 9 or later when there are more than
            // nine sources. For example, 10 sources give rowY(10) = 24 + 220 = 244.
            int y = rowY(Math.max(9, sources.length));
            // Each keystroke replaces the whole map with the sanitized parse of the box's text, so
            // an entry the parser skips is gone from the config until it is typed correctly.
            overridesBox(y, "mobs", BetterSoundMixerConfig.mobVolumeOverrides,
                    text -> BetterSoundMixerConfig.mobVolumeOverrides = BetterSoundMixerConfig.sanitizeMobOverrides(parseEntries(text)));
            overridesBox(y + 24, "sound_events", BetterSoundMixerConfig.soundEventPercents,
                    text -> BetterSoundMixerConfig.soundEventPercents = BetterSoundMixerConfig.sanitizeSoundEventOverrides(parseEntries(text)));
            // resetToDefaults changes the fields but not the widgets already built, so
            // rebuildWidgets runs init again to show the reset values.
            addRenderableWidget(Button.builder(Component.translatable("bettersoundmixer.config.reset"), button -> {
                BetterSoundMixerConfig.resetToDefaults();
                rebuildWidgets();
            }).bounds(left, y + 52, 150, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                    .bounds(right, y + 52, 150, 20).build());
        }

        @Override
        public void onClose() {
            // Done calls this too, so both ways out save the file before the parent screen is
            // shown again.
            BetterSoundMixerConfig.save();
            minecraft.setScreen(parent);
        }

        private void category(int row, String name, double percent, DoubleConsumer setter) {
            addRenderableWidget(new PercentSlider(width / 2 - 155, rowY(row),
                    Component.translatable("bettersoundmixer.config.category." + name), percent, setter));
        }

        private void overridesBox(int y, String name, Map<String, Double> entries, Consumer<String> responder) {
            EditBox box = addRenderableWidget(new EditBox(font, width / 2 - 155, y, 310, 20,
                    Component.translatable("bettersoundmixer.config." + name)));
            // Without this, EditBox would cut long override lists at its short default maximum
            // length.
            box.setMaxLength(Integer.MAX_VALUE);
            // The value is set before the responder, so filling the box does not run the responder
            // and rewrite the map.
            box.setValue(formatEntries(entries));
            box.setResponder(responder);
        }

        private static int rowY(int row) {
            // Rows are 22 pixels apart starting at 24: row 0 at y = 24, row 8 at y = 200.
            return 24 + row * 22;
        }
    }

    private static void setSourcePercent(SoundSource source, double percent) {
        // A percent equal to the default is removed instead of stored, so the map keeps only real
        // overrides.
        if (BetterSoundMixerConfig.isDefaultPercent(percent)) {
            BetterSoundMixerConfig.detailedSourcePercents.remove(source.getName());
        } else {
            BetterSoundMixerConfig.detailedSourcePercents.put(source.getName(), percent);
        }
    }

    /** "minecraft:zombie=50, minecraft:creeper=150"; entries without "=" and a number are skipped. */
    private static Map<String, Double> parseEntries(String text) {
        Map<String, Double> entries = new LinkedHashMap<>();
        // For example, "minecraft:zombie=50, x, creeper=abc" gives {minecraft:zombie=50.0}: " x"
        // has no "=" and "abc" fails to parse. Empty text gives an empty map.
        for (String entry : text.split(",")) {
            int separator = entry.indexOf('=');
            if (separator < 0) {
                continue;
            }
            try {
                // The id keeps its surrounding spaces, and only the number is trimmed. A later
                // entry with the same id replaces the earlier one.
                entries.put(entry.substring(0, separator), Double.parseDouble(entry.substring(separator + 1).trim()));
            } catch (NumberFormatException ignored) {
                // Still being typed, or not a number.
            }
        }
        return entries;
    }

    private static String formatEntries(Map<String, Double> entries) {
        StringJoiner text = new StringJoiner(", ");
        // Doubles print in Java's form, so 50 shows as 50.0, which parseEntries reads back
        // unchanged.
        entries.forEach((id, percent) -> text.add(id + "=" + percent));
        return text.toString();
    }

    private static final class PercentSlider extends AbstractSliderButton {
        private final Component label;
        private final DoubleConsumer setter;

        PercentSlider(int x, int y, Component label, double percent, DoubleConsumer setter) {
            // The slider's value is the percent as a fraction of MAX_PERCENT, so with the 300
            // maximum, 150 % starts at 0.5.
            super(x, y, 150, 20, label, percent / BetterSoundMixerConfig.MAX_PERCENT);
            this.label = label;
            this.setter = setter;
            // This is called here so the label shows the starting percent before the first drag.
            updateMessage();
        }

        private double percent() {
            // Rounds to whole percents: a value of 0.505 of 300 is 151.5, which rounds to 152.
            return Math.round(value * BetterSoundMixerConfig.MAX_PERCENT);
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.translatable("bettersoundmixer.config.percent", label, (int) percent()));
        }

        @Override
        protected void applyValue() {
            // The setter receives the rounded percent, the same number the label shows.
            setter.accept(percent());
        }
    }
}
