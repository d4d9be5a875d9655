// Stand-in for Minecraft 1.21.1's Registry: ids to values; an id not registered goes to the fallback.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idByValue = new HashMap<>();
    private final Function<ResourceLocation, T> fallback;

    public Registry(Function<ResourceLocation, T> fallback) {
        this.fallback = fallback;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        idByValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null ? value : fallback.apply(id);
    }

    /**
     * An unregistered value gives null in this stub even for items, where the game's defaulted
     * registry gives its default id.
     */
    public ResourceLocation getKey(T value) {
        return idByValue.get(value);
    }

    public Map<ResourceLocation, T> entries() {
        return byId;
    }
}
