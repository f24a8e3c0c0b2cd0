/*
 * Checks the open-config key mapping: its translation name, its category id under the mod's
 * namespace, and that a B press reaches it only after bootstrap() has put it into the game's key
 * list.
 */
package JP.BrileTec.bettersoundmixer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class BetterSoundMixerKeyBindingsTest {
    @Test
    void openConfigIsKeyBInItsCategoryAndBootstrapRegistersIt() {
        KeyMapping key = BetterSoundMixerKeyBindings.OPEN_CONFIG;
        assertEquals("key.bettersoundmixer.open_config", key.getName());
        // The category id uses the mod id as both namespace and path.
        assertEquals(Identifier.fromNamespaceAndPath("bettersoundmixer", "bettersoundmixer"), key.getCategory().id());

        KeyMapping.click(InputConstants.KEY_B);
        assertFalse(key.consumeClick(), "not in the game's key list yet");

        BetterSoundMixerKeyBindings.bootstrap();
        KeyMapping.click(InputConstants.KEY_B);
        assertTrue(key.consumeClick());
        // The one press is consumed once, and a second consumeClick finds nothing left.
        assertFalse(key.consumeClick());
    }
}
