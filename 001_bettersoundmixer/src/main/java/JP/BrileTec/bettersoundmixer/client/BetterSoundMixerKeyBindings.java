/*
 * Builds the mod's key mapping, with the B key code as its default, and hands it to a shared
 * key-binding registry. KeyMapping's constructor differs between game versions, so creation goes
 * through reflection. It first resolves a category class and a constructor that takes it. If any
 * step fails, it falls back to the constructor that takes a plain string category.
 */
package JP.BrileTec.bettersoundmixer.client;

import JP.BrileTec.bettersoundmixer.compat.MinecraftApiCompat;
import JP.BrileTec.simpleguiapi.api.SimpleGuiKeyBindingRegistry;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.KeyMapping;

public final class BetterSoundMixerKeyBindings {
    /**
     * Must stay above OPEN_CONFIG because static initializers run in textual order; if it were
     * moved below, createKeyMapping would receive null.
     */
    private static final Object CATEGORY_ID = MinecraftApiCompat.createIdentifier("bettersoundmixer", "bettersoundmixer");

    /**
     * Built during class initialization, so if both constructor shapes fail, the
     * IllegalStateException surfaces as an ExceptionInInitializerError on first use of this class.
     */
    public static final KeyMapping OPEN_CONFIG = createKeyMapping(
            "key.bettersoundmixer.open_config",
            InputConstants.KEY_B,
            CATEGORY_ID
    );

    private BetterSoundMixerKeyBindings() {
    }

    /**
     * Referencing OPEN_CONFIG initializes the class, so the mapping is always constructed before
     * it is registered.
     */
    public static void bootstrap() {
        SimpleGuiKeyBindingRegistry.registerAll(OPEN_CONFIG);
    }

    // Newer versions take a KeyMapping.Category object; older ones fall back to a string category.
    private static KeyMapping createKeyMapping(String translationKey, int keyCode, Object categoryId) {
        try {
            Class<?> categoryType = categoryType();
            Object category = category(categoryType, categoryId);
            Constructor<KeyMapping> constructor = KeyMapping.class.getConstructor(
                    String.class,
                    InputConstants.Type.class,
                    int.class,
                    categoryType
            );
            return constructor.newInstance(translationKey, keyboardType(), keyCode, category);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Any reflective failure above, including a ClassNotFoundException from categoryType
            // or an absent constructor, falls through to the string-category shape rather than
            // aborting.
            return createLegacyKeyMapping(translationKey, keyCode, categoryId);
        }
    }

    private static KeyMapping createLegacyKeyMapping(String translationKey, int keyCode, Object categoryId) {
        try {
            Constructor<KeyMapping> constructor = KeyMapping.class.getConstructor(
                    String.class,
                    InputConstants.Type.class,
                    int.class,
                    String.class
            );
            return constructor.newInstance(translationKey, keyboardType(), keyCode, legacyCategory(categoryId));
        } catch (ReflectiveOperationException reflectiveFailure) {
            throw new IllegalStateException("Unable to create key mapping for " + translationKey, reflectiveFailure);
        }
    }

    // Prefers a static factory on the category type; falls back to its constructor.
    private static Object category(Class<?> categoryType, Object id) throws ReflectiveOperationException {
        // The lock on the Class object makes concurrent lookups for the same category type run one
        // at a time.
        synchronized (categoryType) {
            for (Method method : categoryType.getDeclaredMethods()) {
                // A candidate must be static, return the category type or a subtype, take one
                // parameter and accept id; getDeclaredMethods returns methods in no particular
                // order, so the first match found wins.
                if (!Modifier.isStatic(method.getModifiers())
                        || !categoryType.isAssignableFrom(method.getReturnType())
                        || method.getParameterCount() != 1
                        || id == null
                        || !method.getParameterTypes()[0].isInstance(id)) {
                    continue;
                }

                method.setAccessible(true);
                try {
                    return method.invoke(null, id);
                } catch (ReflectiveOperationException ignored) {
                    // A factory that throws is not retried with other candidates; the search stops
                    // and the constructor path runs instead.
                    break;
                }
            }

            // getConstructor only finds a public constructor whose parameter type is exactly id's
            // runtime class.
            Constructor<?> constructor = categoryType.getConstructor(id.getClass());
            return constructor.newInstance(id);
        }
    }

    // Tries the named class first, then the intermediary name used in production.
    private static Class<?> categoryType() throws ClassNotFoundException {
        try {
            return Class.forName("net.minecraft.client.KeyMapping$Category");
        } catch (ClassNotFoundException ignored) {
            return Class.forName("net.minecraft.class_304$class_11900");
        }
    }

    private static String legacyCategory(Object id) {
        // Colons become dots: an id printing as a:b yields key.categories.a.b.
        return "key.categories." + id.toString().replace(':', '.');
    }

    private static InputConstants.Type keyboardType() {
        InputConstants.Type[] types = InputConstants.Type.values();
        if (types.length == 0) {
            throw new IllegalStateException("Minecraft exposes no keyboard input type");
        }
        // Takes the first declared constant of the enum instead of naming one.
        return types[0];
    }
}
