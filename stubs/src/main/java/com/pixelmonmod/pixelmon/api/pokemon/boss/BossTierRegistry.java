// Stand-in for Pixelmon's BossTierRegistry: the standard boss tiers of its data pack.
package com.pixelmonmod.pixelmon.api.pokemon.boss;

import java.util.List;
import java.util.Optional;

public final class BossTierRegistry {
    private static final List<BossTier> TIERS = List.of(
            new BossTier("common"), new BossTier("uncommon"), new BossTier("rare"),
            new BossTier("epic"), new BossTier("legendary"), new BossTier("ultimate"));

    private BossTierRegistry() {}

    public static Optional<BossTier> getBossTier(String id) {
        return TIERS.stream().filter(tier -> tier.id().equals(id)).findFirst();
    }
}
