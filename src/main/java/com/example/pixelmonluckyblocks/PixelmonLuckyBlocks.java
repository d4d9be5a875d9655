/*
 * Entry point that NeoForge constructs with the mod event bus. It hands that bus to the block,
 * item and attachment registries, adds the lucky block items to a creative tab, registers the
 * single common config, and hooks the trail and jackpot handlers onto the global game bus.
 * Registry and creative tab listeners go on the mod bus. Login and tick listeners go on
 * NeoForge.EVENT_BUS, because those events fire on the game bus rather than on the mod bus.
 */
package com.example.pixelmonluckyblocks;

import com.example.pixelmonluckyblocks.attachment.ModAttachments;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.registry.ModBlocks;
import com.example.pixelmonluckyblocks.registry.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(PixelmonLuckyBlocks.MODID)
public class PixelmonLuckyBlocks {
    public static final String MODID = "hainypixelmonluckyblocks";

    public static final Logger LOGGER = LogUtils.getLogger();

    public PixelmonLuckyBlocks(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModAttachments.register(modEventBus);

        modEventBus.addListener(this::addCreative);

        // Enregistre tout le common-config unique du mod.
        modContainer.registerConfig(ModConfig.Type.COMMON, LuckyBlocksConfig.SPEC);

        // Effet global Sillage De Chance: connexion et tick joueur.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                com.example.pixelmonluckyblocks.sillage.SillageDeChanceHandler::onPlayerLoggedIn);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                com.example.pixelmonluckyblocks.sillage.SillageDeChanceHandler::onPlayerTick);
        // Effet global: tick serveur du Sillage De Chance.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                com.example.pixelmonluckyblocks.sillage.SillageDeChanceHandler::onServerTick);
        // Tick serveur des sequences de jackpot.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                com.example.pixelmonluckyblocks.pixelmon.JackpotRewardHelper::onServerTick);
    }

    /**
     * The tab-contents event fires once for each creative tab, so the key check puts all ten lucky
     * block items in the building blocks tab only, in the order they are accepted here.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(ModItems.COMMON_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.RARE_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.MASTER_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.SHINY_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.LEGENDARY_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.ITEM_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.BOSS_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.ALTERNATE_FORM_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.JACKPOT_LUCKY_BLOCK_ITEM);
            event.accept(ModItems.SUPER_JACKPOT_LUCKY_BLOCK_ITEM);
        }
    }
}
