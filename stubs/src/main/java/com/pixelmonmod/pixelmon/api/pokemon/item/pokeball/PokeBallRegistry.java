// Stand-in for Pixelmon's PokeBallRegistry: the balls the mod gives.
package com.pixelmonmod.pixelmon.api.pokemon.item.pokeball;

import com.pixelmonmod.api.registry.RegistryValue;

public final class PokeBallRegistry {
    /**
     * Only four balls exist here; Pixelmon registers many more.
     */
    public static final RegistryValue<PokeBall> GREAT_BALL = new RegistryValue<>(new PokeBall("great_ball"));
    public static final RegistryValue<PokeBall> ULTRA_BALL = new RegistryValue<>(new PokeBall("ultra_ball"));
    public static final RegistryValue<PokeBall> MASTER_BALL = new RegistryValue<>(new PokeBall("master_ball"));
    public static final RegistryValue<PokeBall> CHERISH_BALL = new RegistryValue<>(new PokeBall("cherish_ball"));

    private PokeBallRegistry() {}
}
