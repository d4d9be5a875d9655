/*
 * Declares the config entries for a classic lucky block tier. define opens a named section on a
 * shared builder, registers a tier weight, two probability rolls (legendary species and shiny) and
 * level and IV bounds, then closes the section and returns the seven handles as a record. The same
 * method is called once per classic tier, each with its own section name and defaults.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration des paramètres de récompense d'un tier de bloc Lucky Block classique : poids du
 * tier dans le Sillage de Chance, chances légendaire et shiny, bornes de niveau et d'IV.
 */
public record LuckyBlockTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.DoubleValue legendaryChance,
        ModConfigSpec.DoubleValue shinyChance,
        ModConfigSpec.IntValue levelMin,
        ModConfigSpec.IntValue levelMax,
        ModConfigSpec.IntValue ivMin,
        ModConfigSpec.IntValue ivMax
) {
    public static LuckyBlockTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            double defaultLegendaryChance,
            double defaultShinyChance,
            int defaultLevelMin,
            int defaultLevelMax,
            int defaultIvMin,
            int defaultIvMax
    ) {
        // Scopes the keys below to [sectionName]. This is what lets several tiers built by this
        // method share identical key names.
        builder.push(sectionName);
        // Only the ratio to the other tiers' weights counts, which is why values far below 1 still
        // work. For example, a tier at 0.005 next to one at 0.0015 is picked about 3.3 times as
        // often.
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section",
                        "[sillage_de_chance]) : quand un bloc du paquet est tire, la chance que ce soit CE tier",
                        "est proportionnelle a ce nombre par rapport a la somme des poids de tous les tiers.",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1)."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        ModConfigSpec.DoubleValue legendaryChance = builder
                .comment(
                        "Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit une espece legendaire/mythique/Ultra-Chimere.",
                        "Le niveau et les IV restent ceux de ce tier quoi qu'il arrive : seule l'espece change."
                )
                .defineInRange("legendaryChance", defaultLegendaryChance, 0.0, 1.0);
        // It is rolled apart from legendaryChance, so the two chances multiply. With 0.02
        // legendary and 0.005 shiny, a shiny legendary appears about once in 10,000 rewards.
        ModConfigSpec.DoubleValue shinyChance = builder
                .comment(
                        "Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit shiny.",
                        "Tiree independamment de legendaryChance : un Pokemon peut etre legendaire ET shiny a la fois."
                )
                .defineInRange("shinyChance", defaultShinyChance, 0.0, 1.0);
        // Level bounds are limited to 1..100 and IV bounds to 0..31. Each is validated alone, so
        // nothing here requires the minimum to stay at or below the maximum.
        ModConfigSpec.IntValue levelMin = builder
                .comment("Niveau minimum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMin", defaultLevelMin, 1, 100);
        ModConfigSpec.IntValue levelMax = builder
                .comment("Niveau maximum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMax", defaultLevelMax, 1, 100);
        ModConfigSpec.IntValue ivMin = builder
                .comment("IV minimum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMin", defaultIvMin, 0, 31);
        ModConfigSpec.IntValue ivMax = builder
                .comment("IV maximum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMax", defaultIvMax, 0, 31);
        builder.pop();

        return new LuckyBlockTierConfig(tierWeight, legendaryChance, shinyChance, levelMin, levelMax, ivMin, ivMax);
    }
}
