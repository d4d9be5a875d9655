package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.integration.journeymap.JourneyMapIntegration;
import com.example.pixelmonluckyblocks.sillage.SillageDeChanceRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base commune des Lucky Blocks : la recompense est donnee quand un joueur casse le bloc, cote
 * serveur uniquement.
 */
public abstract class LuckyBlockBase extends Block {

    public LuckyBlockBase(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Runs before the block is removed. A block placed by the Sillage de Chance leaves the registry
     * here, and its waypoint is deleted with it.
     */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (level instanceof ServerLevel serverLevel) {
            SillageDeChanceRegistry.Entry removed = SillageDeChanceRegistry.get(serverLevel).removePlacement(serverLevel.dimension(), pos);
            if (removed != null && JourneyMapIntegration.JOURNEYMAP_LOADED) {
                JourneyMapIntegration.removeWaypoint(removed.ownerUUID(), removed.waypointGuid());
            }
            onLuckyBreak(serverLevel, pos, player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /**
     * The block's own reward, given at the broken block's position.
     */
    protected abstract void onLuckyBreak(ServerLevel level, BlockPos pos, Player player);
}
