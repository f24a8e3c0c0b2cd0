package net.fabricmc.api;

/** Stand-in for Fabric's client entry point, which the loader runs at client start. */
public interface ClientModInitializer {
    void onInitializeClient();
}
