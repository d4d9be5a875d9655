/*
 * Builds the mod's single ModConfigSpec. Each static field calls one tier config's define on the
 * same builder, running in declaration order, and each call uses its own section name, which keeps
 * their shared key names apart. SPEC is built last from everything registered before it. The class
 * only holds these static handles and cannot be instantiated.
 */
package com.example.pixelmonluckyblocks.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class LuckyBlocksConfig {
    /**
     * Shared by every define call below. Static fields initialize top to bottom, so SPEC must
     * remain the last field, or entries added after it would be left out of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    // Valeur par défaut de tierWeight partagée par les tiers shiny, legendary, boss et alternate_form.
    private static final double GUARANTEED_TIER_DEFAULT_WEIGHT = 0.0003D;
    /**
     * The arguments are the tier weight, legendary chance, shiny chance, level min and max, and IV
     * min and max. common:rare is 0.005:0.0015, so about 3.3 common picks occur per rare one.
     */
    public static final LuckyBlockTierConfig COMMON = LuckyBlockTierConfig.define(BUILDER, "common", 0.005D, 0.02D, 0.005D, 2, 12, 0, 15);
    public static final LuckyBlockTierConfig RARE = LuckyBlockTierConfig.define(BUILDER, "rare", 0.0015D, 0.04D, 0.008D, 15, 30, 16, 25);
    public static final LuckyBlockTierConfig MASTER = LuckyBlockTierConfig.define(BUILDER, "master", 0.0006D, 0.06D, 0.01D, 35, 50, 26, 31);
    public static final GuaranteedShinyTierConfig SHINY = GuaranteedShinyTierConfig.define(BUILDER, "shiny", GUARANTEED_TIER_DEFAULT_WEIGHT, 0.10D, 20, 70, 20, 31);
    public static final GuaranteedSpeciesTierConfig LEGENDARY = GuaranteedSpeciesTierConfig.define(BUILDER, "legendary", GUARANTEED_TIER_DEFAULT_WEIGHT, 0.02D, 50, 80, 28, 31);
    /**
     * The last six numbers are the boss tier weights from common to ultimate, totalling 101.
     */
    public static final BossLuckyBlockTierConfig BOSS = BossLuckyBlockTierConfig.define(BUILDER, "boss", GUARANTEED_TIER_DEFAULT_WEIGHT, 0.08D, 0.015D, 40, 70, 24, 31, 50, 30, 15, 4, 1, 1);
    public static final ItemLuckyBlockTierConfig ITEM = ItemLuckyBlockTierConfig.define(BUILDER, "item", 0.003D, 60, 30, 8, 2, 1);
    public static final AlternateFormLuckyBlockTierConfig ALTERNATE_FORM = AlternateFormLuckyBlockTierConfig.define(BUILDER, "alternate_form", GUARANTEED_TIER_DEFAULT_WEIGHT, 35, 50, 26, 31, List.of("strike", "spirit", "alter", "rainbow", "ashen", "pink", "valencian", "zombie", "drowned", "elf", "valentine", "christmas", "witch"));
    public static final SillageDeChanceConfig SILLAGE_DE_CHANCE = SillageDeChanceConfig.define(BUILDER);
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Private, so the class only serves as a holder for the static config handles.
     */
    private LuckyBlocksConfig() {
    }
}
