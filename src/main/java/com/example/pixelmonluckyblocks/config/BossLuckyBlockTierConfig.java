/*
 * Declares the config entries for the boss family of lucky blocks. define opens a named section on
 * a shared builder, registers thirteen range-checked values, closes the section and wraps the
 * returned handles in the record. Besides the usual tier weight, legendary and shiny chances and
 * level and IV bounds, it adds six integer weights, one per boss tier from common to ultimate,
 * which the entry text describes as a weighted pick. The record holds ModConfigSpec handles rather
 * than numbers, so readers get the current value from each handle when they use it.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration des paramètres de récompense d'un bloc Lucky Block de la famille "bloc boss" :
 * en plus des réglages habituels (poids du tier, chances légendaire/shiny, niveau, IV), chaque
 * tier boss (common à ultimate) reçoit son propre poids dans un tirage pondéré.
 */
public record BossLuckyBlockTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.DoubleValue legendaryChance,
        ModConfigSpec.DoubleValue shinyChance,
        ModConfigSpec.IntValue levelMin,
        ModConfigSpec.IntValue levelMax,
        ModConfigSpec.IntValue ivMin,
        ModConfigSpec.IntValue ivMax,
        ModConfigSpec.IntValue commonWeight,
        ModConfigSpec.IntValue uncommonWeight,
        ModConfigSpec.IntValue rareWeight,
        ModConfigSpec.IntValue epicWeight,
        ModConfigSpec.IntValue legendaryWeight,
        ModConfigSpec.IntValue ultimateWeight
) {
    /**
     * Must run before the builder's build call, since the spec is made only from entries
     * registered up to that point.
     */
    public static BossLuckyBlockTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            double defaultLegendaryChance,
            double defaultShinyChance,
            int defaultLevelMin,
            int defaultLevelMax,
            int defaultIvMin,
            int defaultIvMax,
            int defaultCommonWeight,
            int defaultUncommonWeight,
            int defaultRareWeight,
            int defaultEpicWeight,
            int defaultLegendaryWeight,
            int defaultUltimateWeight
    ) {
        // push scopes every key below to [sectionName], so names such as tierWeight or levelMin
        // can also be used by other sections. It must be matched by the pop further down.
        builder.push(sectionName);
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section [sillage_de_chance]).",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1)."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        // Limited to 0.0..1.0 because it is read as a probability. According to its text, it is
        // rolled apart from the boss tier draw, so a legendary species can come with the common
        // boss tier.
        ModConfigSpec.DoubleValue legendaryChance = builder
                .comment(
                        "Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit une espece legendaire/mythique/Ultra-Chimere.",
                        "Independant du tier boss tire plus bas : les deux tirages n'ont aucun lien entre eux."
                )
                .defineInRange("legendaryChance", defaultLegendaryChance, 0.0, 1.0);
        ModConfigSpec.DoubleValue shinyChance = builder
                .comment("Probabilite (entre 0.0 et 1.0) que le Pokemon obtenu soit shiny.")
                .defineInRange("shinyChance", defaultShinyChance, 0.0, 1.0);
        // levelMin and levelMax are each checked only against 1..100. Nothing here ties one to the
        // other, and the same holds for ivMin and ivMax within 0..31.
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
        // Only the ratios between the six boss tier weights matter. With weights 50, 30, 15, 4, 1
        // and 1, the total is 101, so common is picked about 50/101 ≈ 49.5% of the time and
        // ultimate about 1%. A weight of 0 drops that tier from the draw.
        ModConfigSpec.IntValue commonWeight = builder
                .comment(
                        "Poids relatif du tier boss 'common' dans le tirage pondere (0 = ce tier ne sera jamais tire).",
                        "Plus ce nombre est grand par rapport aux autres poids, plus ce tier a de chances d'etre tire."
                )
                .defineInRange("commonWeight", defaultCommonWeight, 0, 1000);
        ModConfigSpec.IntValue uncommonWeight = builder
                .comment("Poids relatif du tier boss 'uncommon' dans le tirage pondere.")
                .defineInRange("uncommonWeight", defaultUncommonWeight, 0, 1000);
        ModConfigSpec.IntValue rareWeight = builder
                .comment("Poids relatif du tier boss 'rare' dans le tirage pondere.")
                .defineInRange("rareWeight", defaultRareWeight, 0, 1000);
        ModConfigSpec.IntValue epicWeight = builder
                .comment("Poids relatif du tier boss 'epic' dans le tirage pondere.")
                .defineInRange("epicWeight", defaultEpicWeight, 0, 1000);
        ModConfigSpec.IntValue legendaryWeight = builder
                .comment("Poids relatif du tier boss 'legendary' dans le tirage pondere.")
                .defineInRange("legendaryWeight", defaultLegendaryWeight, 0, 1000);
        ModConfigSpec.IntValue ultimateWeight = builder
                .comment("Poids relatif du tier boss 'ultimate' dans le tirage pondere.")
                .defineInRange("ultimateWeight", defaultUltimateWeight, 0, 1000);
        // Closes the section opened by push. Without it, the next define call on the same builder
        // would nest its section inside this one.
        builder.pop();

        // The arguments must follow the record header's order. Many of them share the type
        // IntValue, so a swapped pair would still compile.
        return new BossLuckyBlockTierConfig(
                tierWeight,
                legendaryChance,
                shinyChance,
                levelMin,
                levelMax,
                ivMin,
                ivMax,
                commonWeight,
                uncommonWeight,
                rareWeight,
                epicWeight,
                legendaryWeight,
                ultimateWeight
        );
    }
}
