// Stand-in for Pixelmon's BossTier.
package com.pixelmonmod.pixelmon.api.pokemon.boss;

public record BossTier(String id) {
    public String getID() {
        return id;
    }
}
