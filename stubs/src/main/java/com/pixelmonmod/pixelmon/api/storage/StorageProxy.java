// Stand-in for Pixelmon's StorageProxy: each player's storage.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class StorageProxy {
    /**
     * Kept only in memory, unlike Pixelmon's saved storage.
     */
    private static final Map<UUID, PlayerPartyStorage> STORAGES = new HashMap<>();

    private StorageProxy() {}

    public static PlayerPartyStorage getPartyNow(Player player) {
        return STORAGES.computeIfAbsent(player.getUUID(), uuid -> new PlayerPartyStorage());
    }
}
