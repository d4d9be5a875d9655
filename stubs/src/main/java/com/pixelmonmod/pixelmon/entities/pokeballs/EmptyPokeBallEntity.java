// Stand-in for Pixelmon's thrown empty Poke Ball: its hit reads the Pokemon's level through
// getPokemonLevel(), the call the mod's mixin redirects. Nothing weaves mixins here.
package com.pixelmonmod.pixelmon.entities.pokeballs;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

public class EmptyPokeBallEntity {
    protected int onHitPixelmonEntity(PixelmonEntity entity) {
        return entity.getPokemon().getPokemonLevel();
    }
}
