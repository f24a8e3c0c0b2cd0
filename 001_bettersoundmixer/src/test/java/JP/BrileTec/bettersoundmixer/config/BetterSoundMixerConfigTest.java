/*
 * Tests the load and save paths of BetterSoundMixerConfig against the real
 * config/bettersoundmixer.json under the working directory. Each test starts with no file and
 * reset defaults. It then either writes a JSON file and loads it, or sets the static fields and
 * saves, and checks the fields or the saved JSON afterward.
 */
package JP.BrileTec.bettersoundmixer.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BetterSoundMixerConfigTest {
    private static final Path FILE = Path.of("config", "bettersoundmixer.json");

    /**
     * The file is deleted first because load() would otherwise read what an earlier test left, and
     * the config fields are static and shared by every test.
     */
    @BeforeEach
    void defaults() throws IOException {
        Files.deleteIfExists(FILE);
        BetterSoundMixerConfig.resetToDefaults();
    }

    @Test
    void firstLoadWritesTheDefaultFile() throws IOException {
        BetterSoundMixerConfig.load();
        JsonObject json = readFile();
        assertEquals(100.0, json.get("monsterCategoryPercent").getAsDouble());
        assertEquals(0, json.getAsJsonObject("soundEventPercents").size());
    }

    @Test
    void loadReadsOldKeysClampsAndDropsInvalidEntries() throws IOException {
        // The keys otherCategoryPercent, otherSoundPercent, mobVolumeOverrides,
        // detailedSourcePercents and soundEventOverrides must be mapped by load onto the current
        // fields, as the assertions below show.
        Files.writeString(FILE, """
                {"monsterCategoryPercent": 350, "otherCategoryPercent": -5, "otherSoundPercent": 40,
                 "mobVolumeOverrides": {" Minecraft:Zombie ": 50, "bad id": 20, "minecraft:cow": 100},
                 "detailedSourcePercents": {"HOSTILE": 70, "nope": 20},
                 "soundEventOverrides": {"entity.zombie.ambient": 80}}
                """);
        BetterSoundMixerConfig.load();
        // 350 is clamped to the 300 maximum, and the -5 read into mobOtherCategoryPercent is
        // clamped to 0.
        assertEquals(300.0, BetterSoundMixerConfig.monsterCategoryPercent);
        assertEquals(0.0, BetterSoundMixerConfig.mobOtherCategoryPercent);
        assertEquals(40.0, BetterSoundMixerConfig.soundOtherPercent);
        // " Minecraft:Zombie " is trimmed and lowercased and "bad id" is dropped. minecraft:cow at
        // 100, the default, is not kept.
        assertEquals(Map.of("minecraft:zombie", 50.0), BetterSoundMixerConfig.mobVolumeOverrides);
        assertEquals(Map.of("hostile", 70.0), BetterSoundMixerConfig.detailedSourcePercents);
        // Source names are lowercased and unknown ones dropped, and a sound event path without a
        // namespace gains "minecraft:".
        assertEquals(Map.of("minecraft:entity.zombie.ambient", 80.0), BetterSoundMixerConfig.soundEventPercents);
    }

    @Test
    void malformedFileGivesDefaults() throws IOException {
        // A non-default value is set first, so the test shows that the malformed file resets the
        // fields instead of leaving the old value in place.
        BetterSoundMixerConfig.monsterCategoryPercent = 10;
        Files.writeString(FILE, "{\"monsterCategoryPercent\": ");
        BetterSoundMixerConfig.load();
        assertEquals(100.0, BetterSoundMixerConfig.monsterCategoryPercent);
    }

    @Test
    void saveWritesOnlyRealOverrides() throws IOException {
        BetterSoundMixerConfig.monsterCategoryPercent = 400;
        BetterSoundMixerConfig.mobVolumeOverrides.put("minecraft:zombie", 100.0);
        BetterSoundMixerConfig.mobVolumeOverrides.put("creeper", 50.0);
        BetterSoundMixerConfig.save();
        JsonObject json = readFile();
        assertEquals(300.0, json.get("monsterCategoryPercent").getAsDouble());
        // The zombie entry at 100 is left out, the bare "creeper" is written with the minecraft
        // namespace, and the 400 above is saved clamped to 300.
        assertEquals("{\"minecraft:creeper\":50.0}", json.get("mobVolumeOverrides").toString());
    }

    private static JsonObject readFile() throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }
}
