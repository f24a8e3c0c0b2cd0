package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's widget: a box on the screen with a message. */
public abstract class AbstractWidget {
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }
}
