// Stand-in for Minecraft 1.21.1's FluidState: whether a block holds a fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
    public static final FluidState EMPTY = new FluidState(true);
}
