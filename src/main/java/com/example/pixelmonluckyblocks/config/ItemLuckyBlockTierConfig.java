/*
 * Declares the config entries for the item lucky block, which has no level, IV or chance entries.
 * Two unrelated draws are configured in one section. tierWeight competes with the other sections'
 * tier weights to pick this block. Four integer weights then pick the item tier once the block is
 * broken, and a fifth weight sets the mint category's share inside the uncommon tier. define
 * pushes the section, registers the six entries, pops it and returns the handles.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration des paramètres de récompense d'un bloc Lucky Block de la famille
 * "Item Lucky Block" : chaque cassure donne un objet tiré parmi plusieurs tiers pondérés
 * (Commun, Peu commun, Rare, Très rare).
 *
 * <p>Dans le tier Peu commun, la catégorie "Mint de nature" reçoit son propre poids
 * ({@link #uncommonMintWeight}) face aux autres objets de ce tier, qui pèsent chacun 1.
 */
public record ItemLuckyBlockTierConfig(
        ModConfigSpec.DoubleValue tierWeight,
        ModConfigSpec.IntValue commonWeight,
        ModConfigSpec.IntValue uncommonWeight,
        ModConfigSpec.IntValue rareWeight,
        ModConfigSpec.IntValue veryRareWeight,
        ModConfigSpec.IntValue uncommonMintWeight
) {
    public static ItemLuckyBlockTierConfig define(
            ModConfigSpec.Builder builder,
            String sectionName,
            double defaultTierWeight,
            int defaultCommonWeight,
            int defaultUncommonWeight,
            int defaultRareWeight,
            int defaultVeryRareWeight,
            int defaultUncommonMintWeight
    ) {
        builder.push(sectionName);
        // This weight is compared only with other sections' tierWeight values. The four item
        // weights below are compared only with each other, so changing one set leaves the other's
        // odds unchanged.
        ModConfigSpec.DoubleValue tierWeight = builder
                .comment(
                        "Poids relatif de ce tier dans le tirage du Sillage de Chance (voir la section [sillage_de_chance]).",
                        "N'est PAS une probabilite en soi (pas besoin de rester entre 0 et 1). Sans rapport avec les 4",
                        "poids commonWeight/uncommonWeight/rareWeight/veryRareWeight ci-dessous, qui choisissent",
                        "l'item DONNE par ce bloc une fois casse, pas ce bloc lui-meme."
                )
                .defineInRange("tierWeight", defaultTierWeight, 0.0, 1000.0);
        // For example, with weights 60, 30, 8 and 2 the total is 100, so the item tier comes out
        // Common 60%, Uncommon 30%, Rare 8% and Very rare 2%. Setting any of them to 0 removes
        // that tier, and each is limited to 0..1000.
        ModConfigSpec.IntValue commonWeight = builder
                .comment(
                        "Poids relatif du tier d'item 'Commun' dans le tirage pondere (0 = ce tier ne sera jamais tire).",
                        "Plus ce nombre est grand par rapport aux autres poids, plus ce tier a de chances d'etre tire."
                )
                .defineInRange("commonWeight", defaultCommonWeight, 0, 1000);
        ModConfigSpec.IntValue uncommonWeight = builder
                .comment("Poids relatif du tier d'item 'Peu commun' dans le tirage pondere.")
                .defineInRange("uncommonWeight", defaultUncommonWeight, 0, 1000);
        ModConfigSpec.IntValue rareWeight = builder
                .comment("Poids relatif du tier d'item 'Rare' dans le tirage pondere.")
                .defineInRange("rareWeight", defaultRareWeight, 0, 1000);
        ModConfigSpec.IntValue veryRareWeight = builder
                .comment("Poids relatif du tier d'item 'Tres rare' dans le tirage pondere.")
                .defineInRange("veryRareWeight", defaultVeryRareWeight, 0, 1000);
        // Inside Uncommon, the mint category competes with the other items, whose weight is fixed
        // at 1. For example, with this weight at 1 and four other items, mint wins 1 time in 5.
        // One of the 25 natures is then picked evenly, so each nature gets 1/125 of Uncommon
        // draws.
        ModConfigSpec.IntValue uncommonMintWeight = builder
                .comment(
                        "Dans le tier 'Peu commun' uniquement : poids relatif de la categorie 'Mint de nature'",
                        "(25 natures possibles, tirees ensuite a poids egal entre elles) par rapport aux AUTRES",
                        "items concrets de ce tier, qui pesent chacun 1 (fixe, non configurable)."
                )
                .defineInRange("uncommonMintWeight", defaultUncommonMintWeight, 0, 1000);
        // Closes the item section before the record is built, so later define calls start at the
        // parent level.
        builder.pop();

        return new ItemLuckyBlockTierConfig(
                tierWeight,
                commonWeight,
                uncommonWeight,
                rareWeight,
                veryRareWeight,
                uncommonMintWeight
        );
    }
}
