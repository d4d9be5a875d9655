// Stand-in for FML's ModList: the mods the host loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;
    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList of(String... modIds) {
        instance = new ModList(Set.of(modIds));
        return instance;
    }

    /**
     * Gives null until of has been called, and after that the list from the latest call.
     */
    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
