/*
 * Defines the eight tiers the chance trail can place, each pairing a display name, the block
 * supplier from ModBlocks and a weight read from that tier's config at every call. The handler
 * walks OPTIONS in order to make a cumulative weighted draw. It also compares drawn tiers to
 * COMMON by identity to detect a triple-common jackpot.
 */
package com.example.pixelmonluckyblocks.sillage;

import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.registry.ModBlocks;

import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

/**
 * Les 8 paliers pouvant etre places par le Sillage de Chance, reutilisant les memes {@link ModBlocks}. Poids =
 * {@code tierWeight} configure de chaque palier.
 */
public final class SillageTierPool {

    /**
     * The weight is a supplier, so config changes are picked up on the next draw without
     * rebuilding the options; the handler treats negative weights as zero.
     */
    public record TierOption(String displayName, Supplier<? extends Block> blockSupplier, DoubleSupplier weightSupplier) {}

    public static final TierOption COMMON = new TierOption("Commun", ModBlocks.COMMON_LUCKY_BLOCK, () -> LuckyBlocksConfig.COMMON.tierWeight().get());
    public static final TierOption RARE = new TierOption("Rare", ModBlocks.RARE_LUCKY_BLOCK, () -> LuckyBlocksConfig.RARE.tierWeight().get());
    public static final TierOption MASTER = new TierOption("Master", ModBlocks.MASTER_LUCKY_BLOCK, () -> LuckyBlocksConfig.MASTER.tierWeight().get());
    public static final TierOption SHINY = new TierOption("Shiny", ModBlocks.SHINY_LUCKY_BLOCK, () -> LuckyBlocksConfig.SHINY.tierWeight().get());
    public static final TierOption LEGENDARY = new TierOption("Legendaire/Fabuleux", ModBlocks.LEGENDARY_LUCKY_BLOCK, () -> LuckyBlocksConfig.LEGENDARY.tierWeight().get());
    public static final TierOption BOSS = new TierOption("Boss", ModBlocks.BOSS_LUCKY_BLOCK, () -> LuckyBlocksConfig.BOSS.tierWeight().get());
    public static final TierOption ITEM = new TierOption("Item", ModBlocks.ITEM_LUCKY_BLOCK, () -> LuckyBlocksConfig.ITEM.tierWeight().get());
    public static final TierOption ALTERNATE_FORM =
            new TierOption("Forme Alternative", ModBlocks.ALTERNATE_FORM_LUCKY_BLOCK, () -> LuckyBlocksConfig.ALTERNATE_FORM.tierWeight().get());

    /**
     * Order matters: the cumulative draw follows this list, and its last element, ALTERNATE_FORM,
     * is the fallback when floating rounding leaves the roll at or above the final total.
     */
    public static final List<TierOption> OPTIONS = List.of(COMMON, RARE, MASTER, SHINY, LEGENDARY, BOSS, ITEM, ALTERNATE_FORM);

    private SillageTierPool() {}
}
