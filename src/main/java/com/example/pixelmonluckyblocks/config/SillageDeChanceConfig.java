/*
 * Declares the config section for the distance-driven luck gauge and returns a record of live
 * handles to its entries. define pushes a sillage_de_chance section onto the caller's builder,
 * adds twelve range-checked entries and pops the section. Callers then read each current setting
 * through its handle. define must run on the builder before the spec is built.
 */
package com.example.pixelmonluckyblocks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Reglages de la fonctionnalite "Sillage de Chance".
 *
 * PRINCIPE : une jauge cumulative se remplit PAR DISTANCE REELLEMENT PARCOURUE (un joueur
 * immobile ne gagne jamais rien). A chaque checkpoint de distance, un jet de probabilite
 * (jauge / palier garanti) decide si un paquet de blocs chanceux est pose.
 */
public record SillageDeChanceConfig(ModConfigSpec.DoubleValue checkpointDistanceBlocks,
                                    ModConfigSpec.DoubleValue guaranteedThresholdBlocks,
                                    ModConfigSpec.DoubleValue gaugeRetentionFraction,
                                    ModConfigSpec.IntValue packSizeOneWeight,
                                    ModConfigSpec.IntValue packSizeTwoWeight,
                                    ModConfigSpec.IntValue packSizeThreeWeight,
                                    ModConfigSpec.IntValue waypointTimeoutMinutes,
                                    // Jackpot : ne se declenche que sur un paquet de taille 3 compose de 3 blocs
                                    // Commun ; le Super Jackpot est une chance supplementaire a l'interieur.
                                    ModConfigSpec.DoubleValue jackpotChanceOnTripleCommon,
                                    ModConfigSpec.DoubleValue superJackpotChance,
                                    // Poids des 3 options possibles DANS un Jackpot NORMAL (une seule est donnee
                                    // par Jackpot).
                                    ModConfigSpec.IntValue jackpotOptionPokemonWeight,
                                    ModConfigSpec.IntValue jackpotOptionItemLotWeight,
                                    ModConfigSpec.IntValue jackpotOptionLuckyBlockLotWeight) {

    public static SillageDeChanceConfig define(ModConfigSpec.Builder builder) {
        builder.push("sillage_de_chance");
        // Per the description text, with the default 75 a player who walks 300 blocks passes four
        // checkpoints and gets four rolls.
        var checkpointDistanceBlocks = builder
                .comment("Tous les combien de blocs de distance REELLEMENT parcourue (un joueur immobile n'accumule",
                        "jamais rien) un jet de probabilite de declenchement a lieu.")
                .defineInRange("checkpointDistanceBlocks", 75.0, 1.0, 10000.0);
        // Per the stated formula, the default 12000 turns a gauge of 3000 into a 0.25 chance, and
        // any gauge of 12000 or more into certainty. The minimum of 1 keeps the divisor nonzero.
        var guaranteedThresholdBlocks = builder
                .comment("La probabilite de declenchement a chaque checkpoint = min(1.0, jauge / ce nombre).",
                        "Palier garanti : une fois la jauge a ce niveau (ou au-dela), le declenchement suivant est",
                        "certain (100%) -- un filet de securite pour eviter une secheresse infinie.")
                .defineInRange("guaranteedThresholdBlocks", 12000.0, 1.0, 1_000_000.0);
        // A successful trigger multiplies the gauge by this value: at 0.01 a gauge of 12000 drops
        // to 120, 1.0 leaves it unchanged and 0.0 empties it.
        var gaugeRetentionFraction = builder
                .comment("Fraction de la jauge conservee apres un declenchement REUSSI (au moins 1 bloc place) :",
                        "la jauge n'est jamais remise a 0, seulement multipliee par ce nombre. Evite a la fois les",
                        "declenchements rapproches (\"paquets\") et les secheresses trop dures apres un palier garanti.")
                .defineInRange("gaugeRetentionFraction", 0.01, 0.0, 1.0);
        // The three pack-size weights only matter as a ratio: the defaults 70, 25 and 18 sum to
        // 113, giving about 62%, 22% and 16% for one, two and three blocks.
        var packSizeOneWeight = builder
                .comment("Poids relatif d'obtenir exactement 1 bloc quand un declenchement a lieu.")
                .defineInRange("packSizeOneWeight", 70, 0, 1000);
        var packSizeTwoWeight = builder
                .comment("Poids relatif d'obtenir exactement 2 blocs quand un declenchement a lieu.")
                .defineInRange("packSizeTwoWeight", 25, 0, 1000);
        var packSizeThreeWeight = builder
                .comment("Poids relatif d'obtenir exactement 3 blocs quand un declenchement a lieu.")
                .defineInRange("packSizeThreeWeight", 18, 0, 1000);
        var waypointTimeoutMinutes = builder
                .comment("Duree (en minutes) apres laquelle le waypoint JourneyMap d'un bloc chanceux jamais casse",
                        "est retire automatiquement (evite d'accumuler des waypoints fantomes). Le bloc lui-meme",
                        "n'est PAS retire du monde : il reste cassable normalement, seul le waypoint expire.")
                .defineInRange("waypointTimeoutMinutes", 45, 1, 100_000);
        // This is a conditional chance, applied only once a triple-Common pack has occurred: at
        // 0.6, three in five such packs become a Jackpot block.
        var jackpotChanceOnTripleCommon = builder
                .comment("Evenement qualificatif du bloc Jackpot : un paquet de taille 3 ou les 3 tirages de tier",
                        "tombent sur Commun (deja tres rare avec les poids par defaut). Si cet evenement a lieu, ce",
                        "pourcentage (0.0 a 1.0) decide si ca debouche sur un vrai Jackpot (1 bloc Jackpot pose a la",
                        "place des 3 blocs Commun normaux) ou juste 3 blocs Commun comme d'habitude.")
                .defineInRange("jackpotChanceOnTripleCommon", 0.6, 0.0, 1.0);
        // The two chances nest: with the defaults 0.6 and 0.2, a triple-Common pack becomes a
        // Super Jackpot 12% of the time and a normal Jackpot 48% of the time.
        var superJackpotChance = builder
                .comment("A l'interieur d'un Jackpot deja declenche (voir jackpotChanceOnTripleCommon ci-dessus) :",
                        "ce pourcentage (0.0 a 1.0) decide si c'est un Super Jackpot (tout le contenu double, y",
                        "compris un 2e Pokemon legendaire tire independamment) a la place d'un Jackpot normal.")
                .defineInRange("superJackpotChance", 0.2, 0.0, 1.0);
        // With the default weights 1, 1 and 1, each of the three normal-Jackpot options gets a
        // one-in-three share.
        var jackpotOptionPokemonWeight = builder
                .comment("Pour un Jackpot NORMAL (pas Super) uniquement : poids relatif de l'option 'Pokemon",
                        "legendaire shiny IV parfaits' parmi les 3 options possibles (une seule est donnee).")
                .defineInRange("jackpotOptionPokemonWeight", 1, 0, 1000);
        var jackpotOptionItemLotWeight = builder
                .comment("Poids relatif de l'option 'lot d'objets' (Master Ball, Rare Candy, etc.).")
                .defineInRange("jackpotOptionItemLotWeight", 1, 0, 1000);
        var jackpotOptionLuckyBlockLotWeight = builder
                .comment("Poids relatif de l'option 'lot de 5 Lucky Blocks bonus'.")
                .defineInRange("jackpotOptionLuckyBlockLotWeight", 1, 0, 1000);
        // Without this pop, entries defined later on the same builder would be nested inside
        // sillage_de_chance.
        builder.pop();
        // Arguments are positional and several share a type, so swapped handles would still
        // compile; this order must match the record components exactly.
        return new SillageDeChanceConfig(checkpointDistanceBlocks, guaranteedThresholdBlocks, gaugeRetentionFraction,
                packSizeOneWeight, packSizeTwoWeight, packSizeThreeWeight, waypointTimeoutMinutes,
                jackpotChanceOnTripleCommon, superJackpotChance, jackpotOptionPokemonWeight, jackpotOptionItemLotWeight,
                jackpotOptionLuckyBlockLotWeight);
    }
}
