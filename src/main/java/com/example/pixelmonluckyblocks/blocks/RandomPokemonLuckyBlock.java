/*
 * Base lucky block that spawns one random Pokémon on break. All six spawn inputs (legendary
 * chance, shiny chance, level range, IV range) come from the tier config it was built with.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.LuckyBlockTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class RandomPokemonLuckyBlock extends LuckyBlockBase {
    /**
     * Several instances can share this class, each with its own tier config, and the config sets
     * all six spawn inputs for that instance.
     */
    private final LuckyBlockTierConfig tierConfig;

    public RandomPokemonLuckyBlock(BlockBehaviour.Properties properties, LuckyBlockTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Tire les chances de legendaire/shiny selon la config du bloc.
        PokemonRewardHelper.spawnRandomPokemon(level, pos, tierConfig.legendaryChance().get(), tierConfig.shinyChance().get(), tierConfig.levelMin().get(), tierConfig.levelMax().get(), tierConfig.ivMin().get(), tierConfig.ivMax().get());
    }
}
