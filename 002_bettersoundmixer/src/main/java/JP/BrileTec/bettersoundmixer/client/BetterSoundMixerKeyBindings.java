/*
 * Builds and registers the single key mapping that opens the config screen, bound to the B key by
 * default. KeyMapping is created by reflection. The first attempt uses a constructor that takes a
 * category object built from an Identifier. On any reflective or linkage failure it falls back to
 * a constructor that takes a string category. The mapping is built during static initialization,
 * and bootstrap hands it to the registry.
 */
package JP.BrileTec.bettersoundmixer.client;

import JP.BrileTec.simpleguiapi.api.SimpleGuiKeyBindingRegistry;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class BetterSoundMixerKeyBindings {
    private static final Identifier CATEGORY_ID = Identifier.fromNamespaceAndPath(
            "bettersoundmixer",
            "bettersoundmixer"
    );

    /**
     * Built when the class initializes; if both constructor paths fail, the IllegalStateException
     * surfaces as a class initialization error on first use of this class.
     */
    public static final KeyMapping OPEN_CONFIG = createKeyMapping(
            "key.bettersoundmixer.open_config",
            GLFW.GLFW_KEY_B,
            CATEGORY_ID
    );

    private BetterSoundMixerKeyBindings() {
    }

    public static void bootstrap() {
        SimpleGuiKeyBindingRegistry.registerAll(OPEN_CONFIG);
    }

    private static KeyMapping createKeyMapping(String translationKey, int keyCode, Identifier categoryId) {
        try {
            Class<?> categoryType = categoryType();
            Object category = category(categoryType, categoryId);
            Constructor<KeyMapping> constructor = KeyMapping.class.getConstructor(
                    String.class,
                    InputConstants.Type.class,
                    int.class,
                    categoryType
            );
            return constructor.newInstance(translationKey, InputConstants.Type.KEYSYM, keyCode, category);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Catching LinkageError too means a missing category class or mismatched signature
            // still reaches the string-category constructor instead of failing.
            return createLegacyKeyMapping(translationKey, keyCode, categoryId);
        }
    }

    private static KeyMapping createLegacyKeyMapping(String translationKey, int keyCode, Identifier categoryId) {
        try {
            Constructor<KeyMapping> constructor = KeyMapping.class.getConstructor(
                    String.class,
                    InputConstants.Type.class,
                    int.class,
                    String.class
            );
            return constructor.newInstance(
                    translationKey,
                    InputConstants.Type.KEYSYM,
                    keyCode,
                    legacyCategory(categoryId)
            );
        } catch (ReflectiveOperationException reflectiveFailure) {
            throw new IllegalStateException("Unable to create key mapping for " + translationKey, reflectiveFailure);
        }
    }

    /**
     * A static method qualifies only if it returns the category type and takes one parameter that
     * accepts an Identifier. The first match in getDeclaredMethods order is invoked. When no
     * method matches, the public Identifier constructor is used.
     */
    private static Object category(Class<?> categoryType, Identifier id) throws ReflectiveOperationException {
        synchronized (categoryType) {
            // Prefer a static factory taking the id; fall back to the public constructor.
            for (Method method : categoryType.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                if (!categoryType.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                if (method.getParameterCount() != 1 || !method.getParameterTypes()[0].isAssignableFrom(Identifier.class)) {
                    continue;
                }
                // Needed so that a non-public factory can be invoked.
                method.setAccessible(true);
                try {
                    return method.invoke(null, id);
                } catch (ReflectiveOperationException ignored) {
                    // break, not continue: once a matching factory throws, no other candidate is
                    // tried and the constructor is used directly.
                    break;
                }
            }

            Constructor<?> constructor = categoryType.getConstructor(Identifier.class);
            return constructor.newInstance(id);
        }
    }

    /**
     * Throws ClassNotFoundException when neither name resolves, which createKeyMapping catches to
     * switch to the string-category path.
     */
    private static Class<?> categoryType() throws ClassNotFoundException {
        try {
            return Class.forName("net.minecraft.client.KeyMapping$Category");
        } catch (ClassNotFoundException ignored) {
            // Intermediary name of the same class in non-Mojang-mapped environments.
            return Class.forName("net.minecraft.class_304$class_11900");
        }
    }

    /**
     * Turns the id into a dotted string key, e.g. bettersoundmixer:bettersoundmixer becomes
     * key.categories.bettersoundmixer.bettersoundmixer.
     */
    private static String legacyCategory(Identifier id) {
        return "key.categories." + id.toString().replace(':', '.');
    }
}
