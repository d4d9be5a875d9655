// Stand-in for Pixelmon's Pokemon: species, level, shiny, IVs, palette and persistent data; spawned
// into a level as one PixelmonEntity.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Pokemon {
    private final Species species;
    private final int level;
    private final boolean shiny;
    private final Map<BattleStatsType, Integer> ivs;
    private final String palette;
    private final CompoundTag persistentData = new CompoundTag();
    private PixelmonEntity entity;

    Pokemon(Species species, int level, boolean shiny, Map<BattleStatsType, Integer> ivs, String palette) {
        this.species = species;
        this.level = level;
        this.shiny = shiny;
        this.ivs = ivs;
        this.palette = palette;
    }

    public Species getSpecies() {
        return species;
    }

    /**
     * Always the species' default form in this stub; Pixelmon keeps each Pokemon's own form.
     */
    public Stats getForm() {
        return species.getDefaultForm();
    }

    public String getLocalizedName() {
        return species.getName();
    }

    public int getPokemonLevel() {
        return level;
    }

    public boolean isShiny() {
        return shiny;
    }

    public Map<BattleStatsType, Integer> getIVs() {
        return ivs;
    }

    public String getPalette() {
        return palette;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public PixelmonEntity getOrSpawnPixelmon(Level level, double x, double y, double z) {
        if (entity == null) {
            entity = new PixelmonEntity(level, this);
            entity.setPos(x, y, z);
            level.addFreshEntity(entity);
        }
        return entity;
    }
}
