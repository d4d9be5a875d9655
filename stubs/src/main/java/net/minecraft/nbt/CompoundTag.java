// Stand-in for Minecraft 1.21.1's CompoundTag: named values; a missing key reads as 0, "", false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double value ? value : 0.0D;
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public UUID getUUID(String key) {
        // A missing key gives null here, while the game's getUUID fails instead.
        return (UUID) values.get(key);
    }

    /**
     * The elementType is ignored here, while the game returns an empty list when the stored list
     * holds another type.
     */
    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag value ? value : new ListTag();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
