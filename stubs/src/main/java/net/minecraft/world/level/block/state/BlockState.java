// Stand-in for Minecraft 1.21.1's BlockState: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block.properties.isAir;
    }

    public FluidState getFluidState() {
        // A liquid block gives a new non-empty FluidState with no fluid type or level, unlike
        // Minecraft, which returns the block's own fluid state.
        return block.properties.liquid ? new FluidState(false) : FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
