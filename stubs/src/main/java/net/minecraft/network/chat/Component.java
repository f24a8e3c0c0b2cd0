package net.minecraft.network.chat;

/**
 * Stand-in for the game's text component. No language is loaded here, so a translatable text
 * reads as its key, as the game shows a key it has no translation for.
 */
public final class Component {
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key);
    }

    public String getString() {
        return key;
    }
}
