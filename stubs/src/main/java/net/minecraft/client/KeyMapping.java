package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's key mapping: a named key in a category that counts its presses until
 * they are consumed. Only mappings in the game's key list receive presses.
 */
public class KeyMapping {
    private static final Set<KeyMapping> KEY_LIST = new LinkedHashSet<>();

    private final String name;
    private final int keyCode;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** Adds a mapping to the game's key list. */
    public static void register(KeyMapping mapping) {
        KEY_LIST.add(mapping);
    }

    /** What the game does when a key goes down: every listed mapping bound to it counts a press. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : KEY_LIST) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
