// Stand-in for Minecraft 1.21.1's client Screen: a plain class, nothing is drawn.
package net.minecraft.client.gui.screens;

public class Screen {
}
