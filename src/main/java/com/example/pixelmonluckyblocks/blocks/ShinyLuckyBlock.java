/*
 * Shiny lucky block that calls the same random Pokémon spawn as the other Pokémon blocks. It fixes
 * the shiny argument, while the legendary chance, level range and IV range still come from its
 * tier config.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.GuaranteedShinyTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ShinyLuckyBlock extends LuckyBlockBase {
    /**
     * Chance of 1.0, passed in the shiny-chance argument in place of a config value, so this tier
     * has no shiny setting.
     */
    private static final double GUARANTEED_SHINY_CHANCE = 1.0D;

    private final GuaranteedShinyTierConfig tierConfig;

    public ShinyLuckyBlock(BlockBehaviour.Properties properties, GuaranteedShinyTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Le bloc force le shiny, tout en conservant la chance de tomber legendary/mythical configurable.
        PokemonRewardHelper.spawnRandomPokemon(level, pos, tierConfig.legendaryChance().get(), GUARANTEED_SHINY_CHANCE, tierConfig.levelMin().get(), tierConfig.levelMax().get(), tierConfig.ivMin().get(), tierConfig.ivMax().get());
    }
}
