// Stand-in for Pixelmon's PokemonBuilder: the named species, or one drawn with the server's random
// among those the predicate accepts.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PokemonBuilder {
    private Species species;
    private Predicate<Species> speciesFilter;
    private int level = 1;
    private boolean shiny;
    private String palette = "none";
    private final Map<BattleStatsType, Integer> ivs = new EnumMap<>(BattleStatsType.class);

    public static PokemonBuilder builder() {
        return new PokemonBuilder();
    }

    public PokemonBuilder species(String name) {
        species = PixelmonSpecies.get(name).orElseThrow(() -> new IllegalArgumentException("Unknown species " + name));
        return this;
    }

    public PokemonBuilder randomSpecies(Predicate<Species> filter) {
        speciesFilter = filter;
        return this;
    }

    public PokemonBuilder level(int level) {
        this.level = level;
        return this;
    }

    public PokemonBuilder shiny(boolean shiny) {
        this.shiny = shiny;
        return this;
    }

    public PokemonBuilder palette(String palette) {
        this.palette = palette;
        return this;
    }

    public PokemonBuilder iv(BattleStatsType stat, int value) {
        ivs.put(stat, value);
        return this;
    }

    public Pokemon build() {
        if (species == null) {
            List<Species> accepted = PixelmonSpecies.getAll().stream().filter(speciesFilter).toList();
            RandomSource random = ServerLifecycleHooks.getCurrentServer().overworld().getRandom();
            species = accepted.get(random.nextInt(accepted.size()));
        }
        // Unset IVs become 0 in this stub, whereas Pixelmon rolls random IVs when it builds a
        // Pokemon.
        for (BattleStatsType stat : BattleStatsType.EV_IV_STATS) {
            ivs.putIfAbsent(stat, 0);
        }
        return new Pokemon(species, level, shiny, ivs, palette);
    }
}
