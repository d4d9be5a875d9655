// Stand-in for NeoForge 21.1's ConfigurationScreen: a plain screen over a mod's configs, nothing is drawn.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public ConfigurationScreen(ModContainer mod, Screen parent) {
    }
}
