/*
 * Declares the config entries for the tier whose reward is always shiny. define opens a named
 * section on a shared builder, registers a tier weight, a legendary-species chance and level and
 * IV bounds, closes the section and returns the handles as a record. No shiny chance entry exists,
 * because the entry text fixes the shiny outcome at 100%.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration d'un tier du Sillage de Chance qui garantit TOUJOURS un Pokémon shiny : seule la
 * probabilité d'obtenir une espèce légendaire/mythique est configurable, en plus du poids du
 * tier, du niveau et des IV.
 */
public record GuaranteedShinyTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.DoubleValue legendaryChance,
        ModConfigSpec.IntValue levelMin,
        ModConfigSpec.IntValue levelMax,
        ModConfigSpec.IntValue ivMin,
        ModConfigSpec.IntValue ivMax
) {
    public static GuaranteedShinyTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            double defaultLegendaryChance,
            int defaultLevelMin,
            int defaultLevelMax,
            int defaultIvMin,
            int defaultIvMax
    ) {
        // Keys stay scoped to [sectionName] until the pop below. This lets the tier reuse names
        // like legendaryChance that other sections also define.
        builder.push(sectionName);
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section [sillage_de_chance]).",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1)."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        // This roll changes only the species; level and IV still come from this section's bounds.
        // For example, a value of 0.10 makes about one reward in ten a legendary species within
        // the same level range.
        ModConfigSpec.DoubleValue legendaryChance = builder
                .comment(
                        "Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit une espece legendaire/mythique/Ultra-Chimere.",
                        "Le niveau et les IV restent ceux de ce tier quoi qu'il arrive : seule l'espece change.",
                        "Ce bloc garantit toujours un Pokemon shiny (100%, non configurable) : ce tirage-la est independant de celui-ci."
                )
                .defineInRange("legendaryChance", defaultLegendaryChance, 0.0, 1.0);
        ModConfigSpec.IntValue levelMin = builder
                .comment("Niveau minimum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMin", defaultLevelMin, 1, 100);
        ModConfigSpec.IntValue levelMax = builder
                .comment("Niveau maximum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMax", defaultLevelMax, 1, 100);
        // IV bounds apply per stat and are limited to 0..31. ivMin and ivMax are each validated on
        // their own, not against each other.
        ModConfigSpec.IntValue ivMin = builder
                .comment("IV minimum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMin", defaultIvMin, 0, 31);
        ModConfigSpec.IntValue ivMax = builder
                .comment("IV maximum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMax", defaultIvMax, 0, 31);
        builder.pop();

        // The handles are stored in header order: tierWeight, legendaryChance, level bounds, then
        // IV bounds.
        return new GuaranteedShinyTierConfig(tierWeight, legendaryChance, levelMin, levelMax, ivMin, ivMax);
    }
}
