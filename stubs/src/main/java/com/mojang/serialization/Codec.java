// Stand-in for DataFixerUpper's Codec: writes a value to an NBT compound and reads it back.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    Codec<Double> DOUBLE = new Codec<>() {
        public void encode(CompoundTag tag, String key, Double value) {
            tag.putDouble(key, value);
        }

        public Double decode(CompoundTag tag, String key) {
            return tag.getDouble(key);
        }
    };

    void encode(CompoundTag tag, String key, A value);

    A decode(CompoundTag tag, String key);
}
