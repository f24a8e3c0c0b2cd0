package JP.BrileTec.simpleguiapi.api;

import net.minecraft.client.KeyMapping;

/** Stand-in for the GUI library's key binding registry: puts the mappings in the game's key list. */
public final class SimpleGuiKeyBindingRegistry {
    private SimpleGuiKeyBindingRegistry() {
    }

    public static void registerAll(KeyMapping... mappings) {
        for (KeyMapping mapping : mappings) {
            KeyMapping.register(mapping);
        }
    }
}
