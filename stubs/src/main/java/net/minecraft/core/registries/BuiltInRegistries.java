// Stand-in for Minecraft 1.21.1's BuiltInRegistries: blocks and items. Minecraft's and Pixelmon's own
// items are made on first lookup; any other id not registered gives air, as in the game.
package net.minecraft.core.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("air");
    private static final Set<String> HOST_NAMESPACES = Set.of("minecraft", "pixelmon");

    public static final Registry<Block> BLOCK = new Registry<>(id -> null);
    public static final Registry<Item> ITEM = new Registry<>(
            id -> HOST_NAMESPACES.contains(id.getNamespace()) ? BuiltInRegistries.ITEM.register(id, new Item()) : BuiltInRegistries.ITEM.get(AIR));

    static {
        ITEM.register(AIR, new Item());
    }

    private BuiltInRegistries() {}
}
