/*
 * Super jackpot lucky block. On break it hands the reward straight to the player through the
 * jackpot helper, then logs who broke it and where.
 */
package com.example.pixelmonluckyblocks.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SuperJackpotLuckyBlock extends LuckyBlockBase {

    public SuperJackpotLuckyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Attribution immediate: aucune annonce ni effet visuel ici.
        com.example.pixelmonluckyblocks.pixelmon.JackpotRewardHelper.awardSuperJackpotDirectly(level, pos, player);
        // The log call receives the position and player name only after the award call has
        // returned.
        com.example.pixelmonluckyblocks.PixelmonLuckyBlocks.LOGGER.info("[PixelmonLuckyBlocks] SUPER JACKPOT casse par {} en {}", player.getName().getString(), pos);
    }
}
