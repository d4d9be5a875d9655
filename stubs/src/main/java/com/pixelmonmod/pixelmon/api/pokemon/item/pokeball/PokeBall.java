// Stand-in for Pixelmon's PokeBall: gives its ball item, pixelmon:<name>.
package com.pixelmonmod.pixelmon.api.pokemon.item.pokeball;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PokeBall {
    private final String name;

    public PokeBall(String name) {
        this.name = name;
    }

    public ItemStack getBallItem(int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pixelmon", name)), count);
    }
}
