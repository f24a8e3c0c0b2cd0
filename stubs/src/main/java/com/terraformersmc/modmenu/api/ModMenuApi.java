package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entry point: what a mod hands Mod Menu. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
