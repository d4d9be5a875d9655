package com.example.pixelmonluckyblocks.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration des paramètres de récompense d'un bloc Lucky Block de la famille
 * "Alternate Form Lucky Block" : poids du tier, bornes de niveau et d'IV, et liste blanche des
 * palettes Pixelmon natives utilisables par ce bloc.
 */
public record AlternateFormLuckyBlockTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.IntValue levelMin,
        ModConfigSpec.IntValue levelMax,
        ModConfigSpec.IntValue ivMin,
        ModConfigSpec.IntValue ivMax,
        /**
         * Palettes Pixelmon dont seront tirées les formes alternatives de ce bloc. Une palette est
         * tirée au hasard parmi celles-ci à chaque cassure, puis une espèce est tirée parmi celles
         * qui supportent cette palette précise. La palette "toxic" (Bulbizarre Toxique) est
         * toujours ajoutée en plus de cette liste.
         */
        ModConfigSpec.ConfigValue<List<? extends String>> palettes
) {
    /**
     * Builds the keys of one alternate-form section and returns their handles. It must run before
     * the shared builder is built, or these keys are not part of the spec.
     */
    public static AlternateFormLuckyBlockTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            int defaultLevelMin,
            int defaultLevelMax,
            int defaultIvMin,
            int defaultIvMax,
            List<String> defaultPalettes
    ) {
        // Every key defined until the pop below nests under sectionName, so the same key names can
        // repeat in each tier section.
        builder.push(sectionName);
        // A weight of 0 gives this tier no share of the draw; 1000 is the upper limit.
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section [sillage_de_chance]).",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1)."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        // Each level bound is checked only against 1..100 on its own; nothing here keeps levelMin
        // at or below levelMax.
        ModConfigSpec.IntValue levelMin = builder
                .comment("Niveau minimum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMin", defaultLevelMin, 1, 100);
        ModConfigSpec.IntValue levelMax = builder
                .comment("Niveau maximum du Pokemon recompense par ce bloc.")
                .defineInRange("levelMax", defaultLevelMax, 1, 100);
        // The IV pair follows the same rule, with each bound limited to 0..31 per stat.
        ModConfigSpec.IntValue ivMin = builder
                .comment("IV minimum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMin", defaultIvMin, 0, 31);
        ModConfigSpec.IntValue ivMax = builder
                .comment("IV maximum (par statistique, de 0 a 31) du Pokemon recompense par ce bloc.")
                .defineInRange("ivMax", defaultIvMax, 0, 31);
        // The supplier gives the element for a newly added entry. The validator only checks the
        // type, so any string passes, whether or not it names a known palette.
        ModConfigSpec.ConfigValue<List<? extends String>> palettes = builder
                .comment(
                        "Noms des palettes Pixelmon natives utilisables par ce bloc (une est tiree au hasard a chaque casse,",
                        "puis une espece compatible avec cette palette precise est tiree parmi celles qui la supportent).",
                        "La palette 'toxic' (Bulbizarre Toxique) est toujours ajoutee en plus de cette liste : inutile de l'y mettre."
                )
                .defineList(
                        "palettes",
                        defaultPalettes,
                        () -> "",
                        entry -> entry instanceof String
                );
        // Must balance the push above; without it the next section's keys would land inside this
        // one.
        builder.pop();

        return new AlternateFormLuckyBlockTierConfig(tierWeight, levelMin, levelMax, ivMin, ivMax, palettes);
    }
}
