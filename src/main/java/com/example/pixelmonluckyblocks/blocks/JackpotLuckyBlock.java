/*
 * Jackpot lucky block. On break it first broadcasts the jackpot announcement, then resolves the
 * reward at the break position, and finally logs the breaking player's name and position.
 */
package com.example.pixelmonluckyblocks.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class JackpotLuckyBlock extends LuckyBlockBase {

    public JackpotLuckyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Diffuse l'annonce du jackpot puis resout la recompense.
        com.example.pixelmonluckyblocks.pixelmon.JackpotRewardHelper.announceJackpot(level, player, false);
        com.example.pixelmonluckyblocks.pixelmon.JackpotRewardHelper.resolveJackpotBreak(level, pos, player);
        // The log line runs after both helper calls, so it is written even when the reward is not
        // handed out at once.
        com.example.pixelmonluckyblocks.PixelmonLuckyBlocks.LOGGER.info("[PixelmonLuckyBlocks] JACKPOT casse par {} en {}", player.getName().getString(), pos);
    }
}
