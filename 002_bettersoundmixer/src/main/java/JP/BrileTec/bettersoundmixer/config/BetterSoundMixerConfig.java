/*
 * Holds the mixer's volume percentages as mutable static fields and persists them as
 * pretty-printed JSON in bettersoundmixer.json in the platform config directory. There are nine
 * category percentages, read through getCategoryPercent. Three override maps are keyed by mob id,
 * sound source name and sound event id. Lookups return 100 when a key is invalid or absent. Load
 * and save both clamp values to 0..300 and run the sanitize methods, so the maps hold only
 * non-default entries under normalized keys.
 */
package JP.BrileTec.bettersoundmixer.config;

import JP.BrileTec.bettersoundmixer.platform.PlatformPaths;
import JP.BrileTec.bettersoundmixer.sound.SoundCategoryBucket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public final class BetterSoundMixerConfig {
    /**
     * Resolved when the class loads, so PlatformPaths.configDir is called as soon as any member of
     * this class is first touched.
     */
    private static final Path CONFIG_FILE = PlatformPaths.configDir().resolve("bettersoundmixer.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Only seeds the static field initializers; load and resetToDefaults build fresh ConfigData
     * objects instead.
     */
    private static final ConfigData DEFAULTS = new ConfigData();
    /**
     * Tolerance for isDefaultPercent: 100.00005 counts as default, while 100.001 does not.
     */
    private static final double DEFAULT_EPSILON = 1.0E-4;

    public static final double DEFAULT_PERCENT = 100.0D;
    public static final double MIN_PERCENT = 0.0D;
    public static final double MAX_PERCENT = 300.0D;

    public static double monsterCategoryPercent = DEFAULTS.monsterCategoryPercent;
    public static double friendlyCategoryPercent = DEFAULTS.friendlyCategoryPercent;
    public static double neutralCategoryPercent = DEFAULTS.neutralCategoryPercent;
    public static double mobOtherCategoryPercent = DEFAULTS.mobOtherCategoryPercent;
    public static double playerCategoryPercent = DEFAULTS.playerCategoryPercent;
    public static double bgmCategoryPercent = DEFAULTS.bgmCategoryPercent;
    public static double recordSoundPercent = DEFAULTS.recordSoundPercent;
    public static double ambientSoundPercent = DEFAULTS.ambientSoundPercent;
    public static double soundOtherPercent = DEFAULTS.soundOtherPercent;

    /**
     * Copies, so edits never reach DEFAULTS. apply assigns new map objects instead of mutating
     * these, so a caller holding an old reference keeps seeing the old contents.
     */
    public static Map<String, Double> mobVolumeOverrides = new LinkedHashMap<>(DEFAULTS.mobVolumeOverrides);
    public static Map<String, Double> detailedSourcePercents = new LinkedHashMap<>(DEFAULTS.detailedSourcePercents);
    public static Map<String, Double> soundEventPercents = new LinkedHashMap<>(DEFAULTS.soundEventPercents);

    private BetterSoundMixerConfig() {
    }

    /**
     * A missing file is created from the current in-memory values instead of being read. An empty
     * file parses to null and resets everything to defaults, as does a read or parse failure.
     */
    public static void load() {
        if (!Files.exists(CONFIG_FILE)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            if (data == null) {
                resetToDefaults();
                return;
            }
            // apply clamps and sanitizes, so out-of-range values in the file are corrected in
            // memory, but the file is not rewritten here.
            apply(data);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            resetToDefaults();
        }
    }

    /**
     * Writes clamped, sanitized copies without changing the static fields. An in-memory value of
     * 350 is saved as 300 but stays 350 until the next load.
     */
    public static void save() {
        ConfigData data = new ConfigData();
        data.monsterCategoryPercent = clampPercent(monsterCategoryPercent);
        data.friendlyCategoryPercent = clampPercent(friendlyCategoryPercent);
        data.neutralCategoryPercent = clampPercent(neutralCategoryPercent);
        data.mobOtherCategoryPercent = clampPercent(mobOtherCategoryPercent);
        data.playerCategoryPercent = clampPercent(playerCategoryPercent);
        data.bgmCategoryPercent = clampPercent(bgmCategoryPercent);
        data.recordSoundPercent = clampPercent(recordSoundPercent);
        data.ambientSoundPercent = clampPercent(ambientSoundPercent);
        data.soundOtherPercent = clampPercent(soundOtherPercent);
        data.mobVolumeOverrides = sanitizeMobOverrides(mobVolumeOverrides);
        data.detailedSourcePercents = sanitizeDetailedSourceOverrides(detailedSourcePercents);
        data.soundEventPercents = sanitizeSoundEventOverrides(soundEventPercents);

        // newBufferedWriter truncates an existing file. An IOException is only printed, so the
        // caller gets no signal that the save failed.
        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not save; the file keeps its previous contents until save is called.
     */
    public static void resetToDefaults() {
        apply(new ConfigData());
    }

    /**
     * E.g. 350 becomes 300, -5 becomes 0, and 120 stays 120.
     */
    public static double clampPercent(double percent) {
        return Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, percent));
    }

    public static boolean isDefaultPercent(double percent) {
        return Math.abs(percent - DEFAULT_PERCENT) < DEFAULT_EPSILON;
    }

    public static double getCategoryPercent(SoundCategoryBucket category) {
        // A switch expression over the enum with no default branch, so adding a bucket without a
        // case here fails to compile.
        return switch (category) {
            case MONSTER -> monsterCategoryPercent;
            case FRIENDLY -> friendlyCategoryPercent;
            case NEUTRAL -> neutralCategoryPercent;
            case MOB_OTHER -> mobOtherCategoryPercent;
            case PLAYER -> playerCategoryPercent;
            case BGM -> bgmCategoryPercent;
            case RECORD -> recordSoundPercent;
            case AMBIENT -> ambientSoundPercent;
            case SOUND_OTHER -> soundOtherPercent;
        };
    }

    /**
     * The id is normalized the same way as stored keys, so "zombie" and " Minecraft:Zombie " both
     * look up minecraft:zombie.
     */
    public static double getMobPercent(String mobId) {
        String normalized = normalizeMobKey(mobId);
        if (normalized == null) {
            return DEFAULT_PERCENT;
        }
        return mobVolumeOverrides.getOrDefault(normalized, DEFAULT_PERCENT);
    }

    /**
     * The source's name is checked against the SoundSource values by normalizeSourceKey before the
     * lookup.
     */
    public static double getDetailedSourcePercent(SoundSource source) {
        if (source == null) {
            return DEFAULT_PERCENT;
        }
        String key = normalizeSourceKey(source.getName());
        if (key == null) {
            return DEFAULT_PERCENT;
        }
        return detailedSourcePercents.getOrDefault(key, DEFAULT_PERCENT);
    }

    public static double getSoundEventPercent(String soundEventId) {
        String normalized = normalizeSoundEventKey(soundEventId);
        if (normalized == null) {
            return DEFAULT_PERCENT;
        }
        return soundEventPercents.getOrDefault(normalized, DEFAULT_PERCENT);
    }

    /**
     * Returns a new insertion-ordered map and leaves the input untouched. Keys that fail
     * normalization are skipped, null values count as 100, values are clamped, and results equal
     * to the default are dropped. Example: {" Minecraft:Zombie ": 350.0, "cow": 100.0} becomes
     * {minecraft:zombie=300.0}. If two raw keys normalize to the same id, the later non-default
     * value wins.
     */
    public static Map<String, Double> sanitizeMobOverrides(Map<String, Double> source) {
        LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
        if (source == null || source.isEmpty()) {
            return sanitized;
        }

        for (Map.Entry<String, Double> entry : source.entrySet()) {
            String key = normalizeMobKey(entry.getKey());
            if (key == null) {
                continue;
            }

            double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
            if (isDefaultPercent(percent)) {
                continue;
            }

            sanitized.put(key, percent);
        }

        return sanitized;
    }

    /**
     * Same steps as sanitizeMobOverrides, but only keys that match a SoundSource name survive.
     */
    public static Map<String, Double> sanitizeDetailedSourceOverrides(Map<String, Double> source) {
        LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
        if (source == null || source.isEmpty()) {
            return sanitized;
        }

        for (Map.Entry<String, Double> entry : source.entrySet()) {
            String key = normalizeSourceKey(entry.getKey());
            if (key == null) {
                continue;
            }

            double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
            if (isDefaultPercent(percent)) {
                continue;
            }

            sanitized.put(key, percent);
        }

        return sanitized;
    }

    /**
     * Same steps as sanitizeMobOverrides, with keys parsed as Identifiers.
     */
    public static Map<String, Double> sanitizeSoundEventOverrides(Map<String, Double> source) {
        LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
        if (source == null || source.isEmpty()) {
            return sanitized;
        }

        for (Map.Entry<String, Double> entry : source.entrySet()) {
            String key = normalizeSoundEventKey(entry.getKey());
            if (key == null) {
                continue;
            }

            double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
            if (isDefaultPercent(percent)) {
                continue;
            }

            sanitized.put(key, percent);
        }

        return sanitized;
    }

    /**
     * Trims and lowercases with Locale.ROOT before parsing, so mixed-case input still parses.
     * Returns null for null, blank or unparseable input.
     */
    public static String normalizeMobKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        Identifier id = Identifier.tryParse(lowered);
        return id == null ? null : id.toString();
    }

    /**
     * Returns the lowercased text only if it equals some SoundSource's getName, e.g. " MUSIC "
     * becomes music. Any other text yields null.
     */
    public static String normalizeSourceKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        for (SoundSource source : SoundSource.values()) {
            if (source.getName().equals(lowered)) {
                return lowered;
            }
        }

        return null;
    }

    /**
     * Same normalization as normalizeMobKey, applied to sound event ids.
     */
    public static String normalizeSoundEventKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        Identifier id = Identifier.tryParse(lowered);
        return id == null ? null : id.toString();
    }

    /**
     * Overwrites every field from data. A field missing from the JSON therefore takes ConfigData's
     * default of 100, not the previous in-memory value.
     */
    private static void apply(ConfigData data) {
        monsterCategoryPercent = clampPercent(data.monsterCategoryPercent);
        friendlyCategoryPercent = clampPercent(data.friendlyCategoryPercent);
        neutralCategoryPercent = clampPercent(data.neutralCategoryPercent);
        mobOtherCategoryPercent = clampPercent(data.mobOtherCategoryPercent);
        playerCategoryPercent = clampPercent(data.playerCategoryPercent);
        bgmCategoryPercent = clampPercent(data.bgmCategoryPercent);
        recordSoundPercent = clampPercent(data.recordSoundPercent);
        ambientSoundPercent = clampPercent(data.ambientSoundPercent);
        soundOtherPercent = clampPercent(data.soundOtherPercent);
        mobVolumeOverrides = sanitizeMobOverrides(data.mobVolumeOverrides);
        detailedSourcePercents = sanitizeDetailedSourceOverrides(data.detailedSourcePercents);
        soundEventPercents = sanitizeSoundEventOverrides(data.soundEventPercents);
    }

    /**
     * Gson shape of the file; unset fields keep the initializers below. The alternate names are
     * accepted only when reading, and save writes the value names.
     */
    private static class ConfigData {
        double monsterCategoryPercent = DEFAULT_PERCENT;
        double friendlyCategoryPercent = DEFAULT_PERCENT;
        double neutralCategoryPercent = DEFAULT_PERCENT;
        @SerializedName(value = "mobOtherCategoryPercent", alternate = "otherCategoryPercent")
        double mobOtherCategoryPercent = DEFAULT_PERCENT;
        double playerCategoryPercent = DEFAULT_PERCENT;
        double bgmCategoryPercent = DEFAULT_PERCENT;
        double recordSoundPercent = DEFAULT_PERCENT;
        double ambientSoundPercent = DEFAULT_PERCENT;
        @SerializedName(value = "soundOtherPercent", alternate = "otherSoundPercent")
        double soundOtherPercent = DEFAULT_PERCENT;
        Map<String, Double> mobVolumeOverrides = new LinkedHashMap<>();
        Map<String, Double> detailedSourcePercents = new LinkedHashMap<>();
        @SerializedName(value = "soundEventPercents", alternate = {"soundEventOverrides", "soundEventVolumeOverrides"})
        Map<String, Double> soundEventPercents = new LinkedHashMap<>();
    }
}
