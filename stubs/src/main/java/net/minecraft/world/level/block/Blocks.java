// Stand-in for Minecraft 1.21.1's Blocks: air, and the ground and fluid a host builds with.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Only air, stone and water are defined here, unlike Minecraft, whose Blocks holds every vanilla
 * block.
 */
public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().air());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().mapColor(MapColor.STONE));
    public static final Block WATER = register("water", BlockBehaviour.Properties.of().mapColor(MapColor.WATER).liquid());

    private Blocks() {}

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
