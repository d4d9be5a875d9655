// Stand-in for Pixelmon's form data (Stats): only the form's name.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public record Stats(String name) {
    public String getName() {
        return name;
    }
}
