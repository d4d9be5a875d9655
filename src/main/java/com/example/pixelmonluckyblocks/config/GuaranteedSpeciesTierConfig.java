/*
 * Declares the config entries for the tier whose reward is always a legendary or mythical species.
 * define opens a named section on a shared builder, registers a tier weight, a shiny chance and
 * level and IV bounds, closes the section and returns the handles as a record. It is the mirror
 * image of the guaranteed-shiny tier: here the species is fixed and only the shiny roll is
 * configurable.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration d'un tier du Sillage de Chance qui garantit TOUJOURS une espèce légendaire/mythique :
 * seule la probabilité que ce Pokémon soit shiny est configurable, en plus du poids du tier, du
 * niveau et des IV.
 */
public record GuaranteedSpeciesTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.DoubleValue shinyChance,
        ModConfigSpec.IntValue levelMin,
        ModConfigSpec.IntValue levelMax,
        ModConfigSpec.IntValue ivMin,
        ModConfigSpec.IntValue ivMax
) {
    public static GuaranteedSpeciesTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            double defaultShinyChance,
            int defaultLevelMin,
            int defaultLevelMax,
            int defaultIvMin,
            int defaultIvMax
    ) {
        // Opens the section. Keys defined until the pop below are stored under [sectionName].
        builder.push(sectionName);
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section [sillage_de_chance]).",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1)."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        // This is the only chance roll the tier exposes, kept in 0.0..1.0. For example, a value of
        // 0.02 makes about one reward in fifty shiny, while the species stays legendary or
        // mythical in every case, as the entry text states.
        ModConfigSpec.DoubleValue shinyChance = builder
                .comment(
                        "Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit shiny.",
                        "Ce bloc garantit toujours une espece legendaire/mythique (100%, non configurable) : ce tirage-la est independant de celui-ci."
                )
                .defineInRange("shinyChance", defaultShinyChance, 0.0, 1.0);
        // Level bounds are each checked only against 1..100, and IV bounds against 0..31. The
        // minimum is never compared with the maximum here.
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
        // Must follow the last define of this section so the next caller's keys are not nested
        // under it.
        builder.pop();

        return new GuaranteedSpeciesTierConfig(tierWeight, shinyChance, levelMin, levelMax, ivMin, ivMax);
    }
}
