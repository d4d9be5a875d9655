// Stand-in for Minecraft 1.21.1's Item: named by its registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item implements ItemLike {
    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
