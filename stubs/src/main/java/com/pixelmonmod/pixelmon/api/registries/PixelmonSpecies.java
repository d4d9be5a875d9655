// Stand-in for Pixelmon's species registry: a small table with ordinary species, a legendary, a
// mythical, an Ultra Beast, and every species that the mod's palette data names.
package com.pixelmonmod.pixelmon.api.registries;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

import java.util.List;
import java.util.Optional;

public final class PixelmonSpecies {
    /**
     * Only these sixteen species exist in this stub, so any other name gives empty, unlike
     * Pixelmon's full registry.
     */
    private static final List<Species> ALL = List.of(
            new Species(1, "Bulbasaur", false, false, false),
            new Species(25, "Pikachu", false, false, false),
            new Species(37, "Vulpix", false, false, false),
            new Species(41, "Zubat", false, false, false),
            new Species(94, "Gengar", false, false, false),
            new Species(129, "Magikarp", false, false, false),
            new Species(131, "Lapras", false, false, false),
            new Species(133, "Eevee", false, false, false),
            new Species(225, "Delibird", false, false, false),
            new Species(234, "Stantler", false, false, false),
            new Species(370, "Luvdisc", false, false, false),
            new Species(429, "Mismagius", false, false, false),
            new Species(150, "Mewtwo", true, false, false),
            new Species(384, "Rayquaza", true, false, false),
            new Species(151, "Mew", false, true, false),
            new Species(793, "Nihilego", false, false, true));

    private PixelmonSpecies() {}

    public static List<Species> getAll() {
        return ALL;
    }

    public static Optional<Species> get(String name) {
        return ALL.stream().filter(species -> species.getName().equalsIgnoreCase(name)).findFirst();
    }
}
