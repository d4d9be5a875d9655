/*
 * Client-only entry point for the same mod id. NeoForge builds it only on the physical client,
 * where it lets the mod list open the stock configuration screen to edit the common config in
 * game.
 */
package com.example.pixelmonluckyblocks;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = PixelmonLuckyBlocks.MODID, dist = Dist.CLIENT)
public class PixelmonLuckyBlocksClient {

    public PixelmonLuckyBlocksClient(ModContainer container) {
        // Enregistre l'écran de configuration natif NeoForge pour ce mod.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
