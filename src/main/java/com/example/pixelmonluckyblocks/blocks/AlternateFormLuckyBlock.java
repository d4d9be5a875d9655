/*
 * Lucky block whose break reward is a single alternate-form Pokémon spawned at the broken block's
 * position. The allowed palettes, level range and IV range all come from its tier config.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.AlternateFormLuckyBlockTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AlternateFormLuckyBlock extends LuckyBlockBase {
    /**
     * Its values are read through get() on each break rather than cached, so config edits also
     * apply to blocks that are already placed.
     */
    private final AlternateFormLuckyBlockTierConfig tierConfig;

    public AlternateFormLuckyBlock(BlockBehaviour.Properties properties, AlternateFormLuckyBlockTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Tire une forme alternative aleatoire dans la liste configurable de palettes autorisees.
        PokemonRewardHelper.spawnRandomAlternateForm(level, pos, tierConfig.palettes().get(), tierConfig.levelMin().get(), tierConfig.levelMax().get(), tierConfig.ivMin().get(), tierConfig.ivMax().get());
    }
}
