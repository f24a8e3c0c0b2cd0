package JP.BrileTec.bettersoundmixer.compat;

import java.lang.reflect.Method;

/**
 * Reaches the game's identifier, registry and sound instance methods by reflection, so callers
 * never name the identifier class, which older games call ResourceLocation.
 */
public final class MinecraftApiCompat {
    private static final Class<?> IDENTIFIER_TYPE = identifierType();

    private MinecraftApiCompat() {
    }

    /** Returns null when the namespace or path is not valid. */
    public static Object createIdentifier(String namespace, String path) {
        return invoke(IDENTIFIER_TYPE, null, "fromNamespaceAndPath", namespace, path);
    }

    /** Returns null when the text is not a valid identifier. */
    public static Object tryParseIdentifier(String text) {
        return invoke(IDENTIFIER_TYPE, null, "tryParse", text);
    }

    public static String identifierPath(Object id) {
        return (String) invoke(id.getClass(), id, "getPath");
    }

    public static String identifierNamespace(Object id) {
        return (String) invoke(id.getClass(), id, "getNamespace");
    }

    /** The sound event id of a sound instance, or null. */
    public static Object soundIdentifier(Object soundInstance) {
        Object id = invoke(soundInstance.getClass(), soundInstance, "getIdentifier");
        return id != null ? id : invoke(soundInstance.getClass(), soundInstance, "getLocation");
    }

    public static Object registryKey(Object registry, Object value) {
        return invoke(registry.getClass(), registry, "getKey", value);
    }

    public static boolean registryContainsKey(Object registry, Object id) {
        return Boolean.TRUE.equals(invoke(registry.getClass(), registry, "containsKey", id));
    }

    public static Object registryValue(Object registry, Object id) {
        Object value = invoke(registry.getClass(), registry, "getValue", id);
        return value != null ? value : invoke(registry.getClass(), registry, "get", id);
    }

    /**
     * Calls the first public method with this name whose parameters take the arguments. Gives
     * null when there is none or when it throws.
     */
    private static Object invoke(Class<?> type, Object target, String name, Object... args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null || !parameterTypes[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> identifierType() {
        try {
            return Class.forName("net.minecraft.resources.Identifier");
        } catch (ClassNotFoundException ignored) {
            try {
                return Class.forName("net.minecraft.resources.ResourceLocation");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Minecraft has no identifier class", e);
            }
        }
    }
}
