package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's registry: values by identifier and back. */
public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public T register(Identifier id, T value) {
        // A repeated id replaces its value here; the game's registry rejects duplicate keys.
        values.put(id, value);
        return value;
    }

    public boolean containsKey(Identifier id) {
        return values.containsKey(id);
    }

    public T getValue(Identifier id) {
        return values.get(id);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }
}
