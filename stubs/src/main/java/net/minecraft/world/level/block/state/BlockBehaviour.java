// Stand-in for Minecraft 1.21.1's BlockBehaviour and its Properties builder.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    /**
     * Unlike Minecraft, reads no settings into fields.
     */
    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        MapColor mapColor;
        float destroyTime;
        float explosionResistance;
        boolean canOcclude = true;
        boolean noLootTable;
        boolean isAir;
        boolean liquid;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        /**
         * Minecraft clamps a negative explosion resistance to zero; this stub stores both values
         * unchecked.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties noLootTable() {
            noLootTable = true;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return this;
        }
    }
}
