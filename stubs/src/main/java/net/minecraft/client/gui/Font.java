package net.minecraft.client.gui;

/** Stand-in for the game's font, which text widgets are built with; nothing is drawn here. */
public class Font {
}
