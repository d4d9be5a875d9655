/*
 * Legendary lucky block that reuses the random Pokémon spawn, but with a fixed chance in the
 * legendary slot. Shiny chance, level range and IV range still come from its tier config.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.GuaranteedSpeciesTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class LegendaryLuckyBlock extends LuckyBlockBase {
    /**
     * Chance of 1.0, passed in the legendary-chance argument where the random Pokémon block passes
     * a config value, so this tier has no setting for it.
     */
    private static final double GUARANTEED_SPECIAL_SPECIES_CHANCE = 1.0D;

    private final GuaranteedSpeciesTierConfig tierConfig;

    public LegendaryLuckyBlock(BlockBehaviour.Properties properties, GuaranteedSpeciesTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Garantit la logique speciale legendaire/mythique, tout en restant shiny-configurable.
        PokemonRewardHelper.spawnRandomPokemon(level, pos, GUARANTEED_SPECIAL_SPECIES_CHANCE, tierConfig.shinyChance().get(), tierConfig.levelMin().get(), tierConfig.levelMax().get(), tierConfig.ivMin().get(), tierConfig.ivMax().get());
    }
}
