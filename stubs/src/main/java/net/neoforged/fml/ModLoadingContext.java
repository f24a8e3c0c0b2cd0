package net.neoforged.fml;

/** Stand-in for NeoForge's mod loading context: the container of the mod being built. */
public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    /** The loader sets this while it builds a mod. */
    public void setActiveContainer(ModContainer container) {
        activeContainer = container;
    }
}
