// Stand-in for Pixelmon's PixelmonEntity: a Pokemon in the world, with its boss tier.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PixelmonEntity extends Entity {
    private final Pokemon pokemon;
    private BossTier bossTier;

    public PixelmonEntity(Level level, Pokemon pokemon) {
        super(level, UUID.randomUUID());
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public BossTier getBossTier() {
        return bossTier;
    }

    public void setBossTier(BossTier bossTier) {
        this.bossTier = bossTier;
    }
}
