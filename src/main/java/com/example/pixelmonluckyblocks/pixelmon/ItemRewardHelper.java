package com.example.pixelmonluckyblocks.pixelmon;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBall;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Tirage aleatoire d'un item pour le bloc Item. Les poids SE REGROUPENT PAR TIER DE RARETE
 * (Commun/Peu commun/Rare/Tres rare) pour garder la configuration lisible (4 nombres au lieu
 * d'un par item) ; quand un tier est tire, l'item CONCRET a l'interieur est ensuite choisi
 * UNIFORMEMENT parmi les items de ce tier.
 */
public final class ItemRewardHelper {

    /**
     * Each id must be a registered item or a key of POKE_BALL_IDS. resolveItemStack parses it with
     * ResourceLocation.parse, which throws on malformed ids.
     */
    private static final List<String> COMMON_ITEM_IDS = List.of(
            "pixelmon:rare_candy",
            "pixelmon:pp_up",
            "pixelmon:fire_stone",
            "pixelmon:water_stone",
            "pixelmon:thunder_stone",
            "pixelmon:moon_stone",
            "pixelmon:sun_stone",
            "pixelmon:leaf_stone",
            "pixelmon:dusk_stone",
            "pixelmon:dawn_stone",
            "pixelmon:ability_capsule",
            "minecraft:diamond",
            "minecraft:emerald",
            "minecraft:experience_bottle",
            "hainypixelmonluckyblocks:common_lucky_block"
    );

    /**
     * This list has eight items, and its size is the base of the roll in pickFromUncommonTier.
     * Adding an item here therefore also lowers the odds of a Nature Mint.
     */
    private static final List<String> UNCOMMON_ITEM_IDS = List.of(
            "pixelmon:silver_bottle_cap",
            "pixelmon:lucky_egg",
            "pixelmon:leftovers",
            "pixelmon:amulet_coin",
            "pixelmon:great_ball",
            "pixelmon:ultra_ball",
            "minecraft:netherite_scrap",
            "hainypixelmonluckyblocks:rare_lucky_block"
    );

    private static final List<String> RARE_ITEM_IDS = List.of(
            "pixelmon:pp_max",
            "pixelmon:gold_bottle_cap",
            "pixelmon:ability_patch",
            "pixelmon:choice_band",
            "pixelmon:choice_scarf",
            "pixelmon:choice_specs",
            "minecraft:enchanted_golden_apple",
            "hainypixelmonluckyblocks:master_lucky_block"
    );

    // Master Ball et Cherish Ball (l'Ultra Ball est dans le tier Peu commun, voir UNCOMMON_ITEM_IDS
    // ci-dessus) + un Totem Vanilla a la meme rarete.
    private static final List<String> VERY_RARE_ITEM_IDS = List.of(
            "pixelmon:master_ball",
            "pixelmon:cherish_ball",
            "minecraft:totem_of_undying"
    );

    private static final List<String> NATURE_MINT_ITEM_IDS = List.of(
            "pixelmon:mint_adamant",
            "pixelmon:mint_bashful",
            "pixelmon:mint_bold",
            "pixelmon:mint_brave",
            "pixelmon:mint_calm",
            "pixelmon:mint_careful",
            "pixelmon:mint_docile",
            "pixelmon:mint_gentle",
            "pixelmon:mint_hardy",
            "pixelmon:mint_hasty",
            "pixelmon:mint_impish",
            "pixelmon:mint_jolly",
            "pixelmon:mint_lax",
            "pixelmon:mint_lonely",
            "pixelmon:mint_mild",
            "pixelmon:mint_modest",
            "pixelmon:mint_naive",
            "pixelmon:mint_naughty",
            "pixelmon:mint_quiet",
            "pixelmon:mint_quirky",
            "pixelmon:mint_rash",
            "pixelmon:mint_relaxed",
            "pixelmon:mint_sassy",
            "pixelmon:mint_serious",
            "pixelmon:mint_timid"
    );

    /**
     * Ball ids from the tier lists resolve through Pixelmon's registry here. A ball id missing
     * from this map falls through to the vanilla item registry.
     */
    private static final Map<String, RegistryValue<PokeBall>> POKE_BALL_IDS = Map.of(
            "pixelmon:great_ball", PokeBallRegistry.GREAT_BALL,
            "pixelmon:ultra_ball", PokeBallRegistry.ULTRA_BALL,
            "pixelmon:master_ball", PokeBallRegistry.MASTER_BALL,
            "pixelmon:cherish_ball", PokeBallRegistry.CHERISH_BALL
    );

    private ItemRewardHelper() {}

    /**
     * Seuls les poids PAR TIER sont configurables, plus un poids dedie pour la famille des
     * Nature Mints a l'interieur du tier Peu commun.
     */
    public static ItemStack rollRandomItem(RandomSource random,
                                           int commonTierWeight,
                                           int uncommonTierWeight,
                                           int rareTierWeight,
                                           int veryRareTierWeight,
                                           int uncommonNatureMintItemWeight) {
        // Example: weights 60 / 30 / 9 / 1 give a total of 100. A roll of 0-59 is Common, 60-89
        // Uncommon, 90-98 Rare and 99 Very rare.
        int totalTierWeight = commonTierWeight + uncommonTierWeight + rareTierWeight + veryRareTierWeight;
        if (totalTierWeight <= 0) {
            // Evite une IllegalArgumentException cryptique si quelqu'un edite les 4 poids a 0
            // dans la config : aucun item ne sera jamais donne, c'est visible dans les logs.
            PixelmonLuckyBlocks.LOGGER.warn("[PixelmonLuckyBlocks] Tous les poids de tier du bloc Item sont a 0 (ou negatifs) : aucun item donne pour ce spawn.");
            return ItemStack.EMPTY;
        }

        // nextInt needs a positive bound, which the guard above guarantees.
        int tierRoll = random.nextInt(totalTierWeight);
        String chosenItemId;
        if (tierRoll < commonTierWeight) {
            chosenItemId = pickUniform(random, COMMON_ITEM_IDS);
        } else if (tierRoll < commonTierWeight + uncommonTierWeight) {
            // Le tier "Peu commun" inclut, si son poids dedie est non nul, toute une famille
            // CONCRETE supplementaire tiree uniformement parmi ses 25 items -- et non un item unique.
            chosenItemId = pickFromUncommonTier(random, uncommonNatureMintItemWeight);
        } else if (tierRoll < commonTierWeight + uncommonTierWeight + rareTierWeight) {
            chosenItemId = pickUniform(random, RARE_ITEM_IDS);
        } else {
            chosenItemId = pickFromVeryRareTier(random);
        }

        ItemStack itemStack = resolveItemStack(chosenItemId);
        PixelmonLuckyBlocks.LOGGER.info("[PixelmonLuckyBlocks] Item recompense : '{}'", chosenItemId);
        return itemStack;
    }

    /**
     * Les Poke Balls passent par le registre Pixelmon ; tout le reste par le registre d'items.
     */
    private static ItemStack resolveItemStack(String itemId) {
        RegistryValue<PokeBall> pokeBall = POKE_BALL_IDS.get(itemId);
        if (pokeBall != null) {
            return pokeBall.get().getBallItem(1);
        }
        // An id that is absent from the item registry gives the registry's default entry instead
        // of throwing.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
        return new ItemStack(item);
    }

    private static String pickFromUncommonTier(RandomSource random, int natureMintItemWeight) {
        int concreteItemCount = UNCOMMON_ITEM_IDS.size();
        // Negative mint weights count as 0. The list size keeps the bound at 8 or more, so nextInt
        // always gets a positive bound.
        int totalUncommonWeight = concreteItemCount + Math.max(natureMintItemWeight, 0);
        int roll = random.nextInt(totalUncommonWeight);
        // Example: with a mint weight of 4 the total is 12. Rolls 0-7 pick that concrete item
        // directly and rolls 8-11 pick a mint, so each mint has 4/12/25, about 1.3%, within the
        // tier.
        if (roll < concreteItemCount) {
            return UNCOMMON_ITEM_IDS.get(roll);
        }
        return NATURE_MINT_ITEM_IDS.get(random.nextInt(NATURE_MINT_ITEM_IDS.size()));
    }

    /**
     * Tier "Tres rare" : on choisit d'abord entre les 3 items concrets (Master Ball, Cherish Ball,
     * Totem of Undying) ET le sous-groupe des Lucky Blocks speciaux (une seule case partagee),
     * puis uniformement a l'interieur de ce sous-groupe.
     */
    private static String pickFromVeryRareTier(RandomSource random) {
        int concreteItemCount = VERY_RARE_ITEM_IDS.size();
        // Each concrete item gets 1/4 of the tier, and each of the four lucky blocks gets 1/4 ×
        // 1/4 = 1/16.
        int totalSlots = concreteItemCount + 1; // +1 pour le sous-groupe des blocs speciaux
        int roll = random.nextInt(totalSlots);
        if (roll < concreteItemCount) {
            return VERY_RARE_ITEM_IDS.get(roll);
        }
        // VERY_RARE_LUCKY_BLOCK_IDS is declared further down, but it is set during class
        // initialisation, before any call here can run.
        return VERY_RARE_LUCKY_BLOCK_IDS.get(random.nextInt(VERY_RARE_LUCKY_BLOCK_IDS.size()));
    }

    /** Sous-groupe des Lucky Blocks speciaux du tier Tres rare, voir {@link #pickFromVeryRareTier}. */
    private static final List<String> VERY_RARE_LUCKY_BLOCK_IDS = List.of(
            "hainypixelmonluckyblocks:legendary_lucky_block",
            "hainypixelmonluckyblocks:shiny_lucky_block",
            "hainypixelmonluckyblocks:boss_lucky_block",
            "hainypixelmonluckyblocks:alternate_form_lucky_block"
    );

    /**
     * The list must be non-empty, because nextInt(0) throws.
     */
    private static String pickUniform(RandomSource random, List<String> ids) {
        return ids.get(random.nextInt(ids.size()));
    }
}
