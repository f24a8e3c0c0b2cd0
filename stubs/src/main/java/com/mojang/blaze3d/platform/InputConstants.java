package com.mojang.blaze3d.platform;

/** Stand-in for the game's input constants: the key code of B and the input types, keyboard first. */
public final class InputConstants {
    public static final int KEY_B = 66;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
