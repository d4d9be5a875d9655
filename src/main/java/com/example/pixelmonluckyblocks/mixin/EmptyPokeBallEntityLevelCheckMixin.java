package com.example.pixelmonluckyblocks.mixin;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pokeballs.EmptyPokeBallEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Intercepte l'appel getPokemonLevel() dans onHitPixelmonEntity(...) et renvoie une valeur
 * inoffensive uniquement pour les spawns crees par nos blocs (marques par une donnee
 * persistante) ; tous les autres Pokemon gardent leur vrai niveau.
 */
@Mixin(EmptyPokeBallEntity.class)
public class EmptyPokeBallEntityLevelCheckMixin {

    /**
     * The redirect replaces every getPokemonLevel() call inside onHitPixelmonEntity, not just the
     * first. Each of those calls gets the substituted value.
     */
    @Redirect(
            method = "onHitPixelmonEntity",
            at = @At(value = "INVOKE", target = "Lcom/pixelmonmod/pixelmon/api/pokemon/Pokemon;getPokemonLevel()I")
    )
    private int hpxlb$bypassLevelCheckForLuckyBlockSpawns(Pokemon pokemon) {
        // A missing key reads as false, so every Pokemon not marked by a lucky block keeps its
        // real level through the original call below.
        if (pokemon.getPersistentData().getBoolean("hainypixelmonluckyblocks:lucky_block_spawn")) {
            return 1; // niveau minimal pour les spawns de nos blocs
        }
        return pokemon.getPokemonLevel();
    }
}
