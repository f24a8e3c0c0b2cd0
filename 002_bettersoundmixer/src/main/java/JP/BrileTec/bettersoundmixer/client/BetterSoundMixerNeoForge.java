/*
 * Defers client initialization to the first NeoForge client tick. The public constructor resolves
 * the NeoForge event bus and the client tick post-event class by reflection. It then registers a
 * listener through the bus's addListener(Class, Consumer). The listener ignores the event itself
 * and runs BetterSoundMixerClient's initialization once, guarded by the initialized flag. The
 * package-private constructor accepts the bus and event type directly.
 */
package JP.BrileTec.bettersoundmixer.client;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public final class BetterSoundMixerNeoForge {
    /**
     * Set before initialization runs, so if onInitializeClient throws it is not retried on later
     * ticks.
     */
    private boolean initialized;

    public BetterSoundMixerNeoForge() {
        this(neoForgeEventBus(), neoForgeClientTickPostEventClass());
    }

    BetterSoundMixerNeoForge(Object eventBus, Class<?> eventType) {
        registerClientTick(eventBus, eventType);
    }

    private void registerClientTick(Object eventBus, Class<?> eventType) {
        try {
            // getMethod searches the bus's runtime class for a public method with exactly these
            // parameter types.
            Method addListener = eventBus.getClass().getMethod("addListener", Class.class, Consumer.class);
            Consumer<Object> listener = ignored -> onClientTick();
            addListener.invoke(eventBus, eventType, listener);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to register Better Sound Mixer NeoForge client tick handler.", exception);
        }
    }

    private void onClientTick() {
        if (initialized) {
            return;
        }
        initialized = true;
        new BetterSoundMixerClient().onInitializeClient();
    }

    private static Object neoForgeEventBus() {
        try {
            Class<?> neoForgeType = Class.forName("net.neoforged.neoforge.common.NeoForge");
            return neoForgeType.getField("EVENT_BUS").get(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to resolve NeoForge event bus.", exception);
        }
    }

    private static Class<?> neoForgeClientTickPostEventClass() {
        try {
            return Class.forName("net.neoforged.neoforge.client.event.ClientTickEvent$Post");
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Failed to resolve NeoForge client tick event class.", exception);
        }
    }
}
