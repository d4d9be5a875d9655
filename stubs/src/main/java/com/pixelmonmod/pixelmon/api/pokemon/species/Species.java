// Stand-in for Pixelmon's Species: name, National Dex number and whether it is legendary, mythical
// or an Ultra Beast.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.Locale;

public class Species {
    private final int dex;
    private final String name;
    private final boolean legendary;
    private final boolean mythical;
    private final boolean ultraBeast;
    /**
     * Every species has one form here, unlike Pixelmon, where species can have several.
     */
    private final Stats defaultForm = new Stats("base");

    public Species(int dex, String name, boolean legendary, boolean mythical, boolean ultraBeast) {
        this.dex = dex;
        this.name = name;
        this.legendary = legendary;
        this.mythical = mythical;
        this.ultraBeast = ultraBeast;
    }

    public int getDex() {
        return dex;
    }

    public String getName() {
        return name;
    }

    public String getNameTranslationKey() {
        return "pixelmon." + name.toLowerCase(Locale.ROOT);
    }

    public boolean isLegendary() {
        return legendary;
    }

    public boolean isMythical() {
        return mythical;
    }

    public boolean isUltraBeast() {
        return ultraBeast;
    }

    public Stats getDefaultForm() {
        return defaultForm;
    }
}
