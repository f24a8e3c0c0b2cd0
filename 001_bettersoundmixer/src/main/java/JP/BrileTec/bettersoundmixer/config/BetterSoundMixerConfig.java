/*
 * Keeps the mixer's volume percentages in static fields and moves them to and from a
 * pretty-printed JSON file in the platform config directory. load parses the file into ConfigData,
 * and apply then clamps each category percent into 0–300 and rebuilds the three override maps
 * through the sanitize methods. save runs the same clamping and sanitizing on the live fields into
 * a fresh ConfigData and writes it. The getters normalize their key the same way the sanitizers
 * do, so lookups match stored keys. An absent or default entry reads as 100.
 */
package JP.BrileTec.bettersoundmixer.config;

import JP.BrileTec.bettersoundmixer.compat.MinecraftApiCompat;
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

import net.minecraft.sounds.SoundSource;

public final class BetterSoundMixerConfig {
    private static final Path CONFIG_FILE = PlatformPaths.configDir().resolve("bettersoundmixer.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Used only to seed the static fields below; a fresh ConfigData holds 100 for each percent and
     * empty maps.
     */
    private static final ConfigData DEFAULTS = new ConfigData();
    /**
     * Tolerance for isDefaultPercent: 100.00005 counts as default and is dropped from override
     * maps, while 100.001 is kept.
     */
    private static final double DEFAULT_EPSILON = 0.0001D;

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
     * apply replaces these map fields with new maps, so a reference taken before a load or reset
     * no longer reflects the current settings.
     */
    public static Map<String, Double> mobVolumeOverrides = new LinkedHashMap<>(DEFAULTS.mobVolumeOverrides);
    public static Map<String, Double> detailedSourcePercents = new LinkedHashMap<>(DEFAULTS.detailedSourcePercents);
    public static Map<String, Double> soundEventPercents = new LinkedHashMap<>(DEFAULTS.soundEventPercents);

    private BetterSoundMixerConfig() {
    }

    public static void load() {
        // A missing file is created from the current in-memory values, which are the defaults
        // unless something changed them earlier.
        if (!Files.exists(CONFIG_FILE)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            // Gson builds ConfigData through its no-argument constructor, so keys missing from the
            // file keep their initializers (100 or empty map). An explicit null map reaches the
            // sanitizers, which turn it into an empty map.
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Gson yields null for an empty document; that case resets rather than calling apply
            // with null.
            if (data == null) {
                resetToDefaults();
            } else {
                apply(data);
            }
        } catch (IOException | JsonParseException e) {
            // A malformed or unreadable file is only logged and the defaults are used in memory;
            // the file itself is left as it is until the next save.
            e.printStackTrace();
            resetToDefaults();
        }
    }

    public static void save() {
        // Only the written copy is clamped and sanitized; the static fields keep whatever values
        // callers assigned.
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

        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            // A write failure is logged and the in-memory values stay unchanged.
            e.printStackTrace();
        }
    }

    public static void resetToDefaults() {
        apply(new ConfigData());
    }

    public static double clampPercent(double percent) {
        // Example: 350 becomes 300, -5 becomes 0, 120 stays 120.
        return Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, percent));
    }

    public static boolean isDefaultPercent(double percent) {
        return Math.abs(percent - DEFAULT_PERCENT) < DEFAULT_EPSILON;
    }

    public static double getCategoryPercent(SoundCategoryBucket category) {
        // The switch covers every bucket the code names and returns that bucket's live field; a
        // null category throws NullPointerException.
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

    public static double getMobPercent(String mobId) {
        // Trims and lowercases the id and parses it, so " Minecraft:Zombie" is looked up as
        // whatever the parser prints for minecraft:zombie, the same form sanitizeMobOverrides
        // stores.
        String normalized = normalizeMobKey(mobId);
        if (normalized == null) {
            return DEFAULT_PERCENT;
        }
        return mobVolumeOverrides.getOrDefault(normalized, DEFAULT_PERCENT);
    }

    public static double getDetailedSourcePercent(SoundSource source) {
        if (source == null) {
            return DEFAULT_PERCENT;
        }

        // The source's own name is checked against every SoundSource name, so any result other
        // than null is a real source key.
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

    public static Map<String, Double> sanitizeMobOverrides(Map<String, Double> source) {
        LinkedHashMap<String, Double> sanitized = new LinkedHashMap<>();
        // Returns a new map in every case, including null or empty input, so callers never get
        // back the map they passed in.
        if (source == null || source.isEmpty()) {
            return sanitized;
        }

        for (Map.Entry<String, Double> entry : source.entrySet()) {
            // Keys that fail normalization are dropped without notice.
            String key = normalizeMobKey(entry.getKey());
            if (key == null) {
                continue;
            }

            // A null value is treated as 100 before clamping, which prevents unboxing a null and
            // means the entry is then skipped as default.
            double percent = clampPercent(entry.getValue() == null ? DEFAULT_PERCENT : entry.getValue());
            // Entries equal to the default are left out, so the map holds only real overrides and
            // lookups fall back to 100 through getOrDefault.
            if (isDefaultPercent(percent)) {
                continue;
            }

            // Keys that collide after normalization keep their first insertion position but take
            // the later value: "Minecraft:Zombie"=50 then "minecraft:zombie"=80 gives 80. If the
            // later value is 100 it is skipped, and 50 stays.
            sanitized.put(key, percent);
        }

        return sanitized;
    }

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

    public static String normalizeMobKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        // The stored key is the parsed identifier's string form, not the lowered input, so two
        // spellings that parse alike share one key.
        Object id = MinecraftApiCompat.tryParseIdentifier(lowered);
        return id == null ? null : id.toString();
    }

    public static String normalizeSourceKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        // Linear scan over all sources; only an exact match after trimming and lowercasing is
        // accepted.
        for (SoundSource source : SoundSource.values()) {
            if (source.getName().equals(lowered)) {
                return lowered;
            }
        }

        return null;
    }

    public static String normalizeSoundEventKey(String raw) {
        if (raw == null) {
            return null;
        }

        String lowered = raw.trim().toLowerCase(Locale.ROOT);
        if (lowered.isEmpty()) {
            return null;
        }

        Object id = MinecraftApiCompat.tryParseIdentifier(lowered);
        return id == null ? null : id.toString();
    }

    private static void apply(ConfigData data) {
        // Values read from the file are clamped here too, so a hand-edited 500 loads as 300.
        monsterCategoryPercent = clampPercent(data.monsterCategoryPercent);
        friendlyCategoryPercent = clampPercent(data.friendlyCategoryPercent);
        neutralCategoryPercent = clampPercent(data.neutralCategoryPercent);
        mobOtherCategoryPercent = clampPercent(data.mobOtherCategoryPercent);
        playerCategoryPercent = clampPercent(data.playerCategoryPercent);
        bgmCategoryPercent = clampPercent(data.bgmCategoryPercent);
        recordSoundPercent = clampPercent(data.recordSoundPercent);
        ambientSoundPercent = clampPercent(data.ambientSoundPercent);
        soundOtherPercent = clampPercent(data.soundOtherPercent);
        // Each map field receives a fresh sanitized map rather than an updated one.
        mobVolumeOverrides = sanitizeMobOverrides(data.mobVolumeOverrides);
        detailedSourcePercents = sanitizeDetailedSourceOverrides(data.detailedSourcePercents);
        soundEventPercents = sanitizeSoundEventOverrides(data.soundEventPercents);
    }

    private static class ConfigData {
        double monsterCategoryPercent = DEFAULT_PERCENT;
        double friendlyCategoryPercent = DEFAULT_PERCENT;
        double neutralCategoryPercent = DEFAULT_PERCENT;
        /**
         * Gson uses the alternate name only when reading, so a file with the older key still
         * loads, and the next save writes the primary name.
         */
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
        /**
         * Any of the three names is accepted when reading; only soundEventPercents is written.
         */
        @SerializedName(value = "soundEventPercents", alternate = {"soundEventOverrides", "soundEventVolumeOverrides"})
        Map<String, Double> soundEventPercents = new LinkedHashMap<>();
    }
}
