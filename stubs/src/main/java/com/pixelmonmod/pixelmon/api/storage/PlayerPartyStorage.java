// Stand-in for Pixelmon's player storage: a party of 6, then the PC.
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class PlayerPartyStorage {
    public static final int PARTY_SIZE = 6;
    public static final int PC_BOXES = 30;
    public static final int BOX_SIZE = 30;

    public final List<Pokemon> party = new ArrayList<>();
    public final List<Pokemon> pc = new ArrayList<>();

    /** @return where the Pokemon went, or null when the party and the PC are both full. */
    public StoragePosition addAndGetPosition(Pokemon pokemon) {
        if (party.size() < PARTY_SIZE) {
            party.add(pokemon);
            return new StoragePosition(-1, party.size() - 1);
        }
        if (pc.size() < PC_BOXES * BOX_SIZE) {
            pc.add(pokemon);
            return new StoragePosition((pc.size() - 1) / BOX_SIZE, (pc.size() - 1) % BOX_SIZE);
        }
        return null;
    }
}
