package JP.BrileTec.bettersoundmixer.bootstrap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

/**
 * Starts the client on either loader. Classes are named as strings and loader types are reached by
 * reflection, so this class loads on both loaders.
 */
public final class BetterSoundMixerUniversalRuntime {
    private BetterSoundMixerUniversalRuntime() {
    }

    public enum LoaderKind {
        NEOFORGE,
        FABRIC
    }

    /**
     * NeoForge: builds the client class with the event bus and the post-tick event type, so it
     * starts on the first tick. Fabric: builds it and runs its onInitializeClient() now.
     */
    public static void launch(LoaderKind kind, String clientClassName, Object eventBus, Class<?> tickEventType) {
        try {
            Class<?> clientType = Class.forName(clientClassName);
            if (kind == LoaderKind.NEOFORGE) {
                Constructor<?> constructor = clientType.getDeclaredConstructor(Object.class, Class.class);
                constructor.setAccessible(true);
                constructor.newInstance(eventBus, tickEventType);
            } else {
                Object client = clientType.getConstructor().newInstance();
                clientType.getMethod("onInitializeClient").invoke(client);
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to launch Better Sound Mixer client " + clientClassName + ".", exception);
        }
    }

    /**
     * NeoForge: registers a config screen factory on the mod container being built, which opens
     * what the named static method returns for the mods list as parent. Fabric needs nothing here:
     * Mod Menu asks the modmenu entry point.
     */
    public static void registerConfigScreen(LoaderKind kind, String factoryClassName, String methodName) {
        if (kind != LoaderKind.NEOFORGE) {
            return;
        }
        try {
            Class<?> screenType = Class.forName("net.minecraft.client.gui.screens.Screen");
            Method factory = Class.forName(factoryClassName).getMethod(methodName, screenType);
            Class<?> factoryType = Class.forName("net.neoforged.neoforge.client.gui.IConfigScreenFactory");
            // createScreen(container, modListScreen) is the only method of the factory type.
            Object screenFactory = Proxy.newProxyInstance(factoryType.getClassLoader(), new Class<?>[]{factoryType},
                    (proxy, method, args) -> factory.invoke(null, args[1]));
            Object context = Class.forName("net.neoforged.fml.ModLoadingContext").getMethod("get").invoke(null);
            Object container = context.getClass().getMethod("getActiveContainer").invoke(context);
            Supplier<Object> extension = () -> screenFactory;
            container.getClass().getMethod("registerExtensionPoint", Class.class, Supplier.class)
                    .invoke(container, factoryType, extension);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to register Better Sound Mixer config screen.", exception);
        }
    }
}
