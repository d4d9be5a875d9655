package com.example.pixelmonluckyblocks.pixelmon;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonBuilder;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTierRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Cree et fait apparaitre les Pokemon de recompense des Lucky Blocks :
 * un vrai PixelmonEntity dans le monde, pas un ajout direct a l'equipe du
 * joueur.
 *
 * Les chances (espece speciale, shiny) et intervalles (niveau, IV)
 * viennent en parametre, depuis
 * com.example.pixelmonluckyblocks.config.LuckyBlocksConfig.
 */
public final class PokemonRewardHelper {

	private PokemonRewardHelper() {
	}

	/**
	 * Legendary, mythical and Ultra Beast species all count as special.
	 */
	private static final Predicate<Species> IS_SPECIAL_SPECIES =
			species -> species.isLegendary()
					|| species.isMythical()
					|| species.isUltraBeast();

	public static final Predicate<Species> ACCEPT_ONLY_SPECIAL_SPECIES =
			IS_SPECIAL_SPECIES;
	public static final Predicate<Species> ACCEPT_ONLY_NORMAL_SPECIES = IS_SPECIAL_SPECIES.negate();

	/** Marqueur pose dans les donnees persistantes des Pokemon spawnes par un Lucky Block. */
	public static final String LUCKY_BLOCK_SPAWN_NBT_KEY = "hainypixelmonluckyblocks:lucky_block_spawn";

	/**
	 * Tire et fait apparaitre un Pokemon aleatoire au-dessus de {@code pos}.
	 * Chaque IV (les 6 stats) est tire independamment entre {@code ivMin}
	 * et {@code ivMax}.
	 *
	 * @param specialSpeciesChance proba de tomber sur un Pokemon special
	 *                             (legendaire/mythique/ultra-chimere)
	 * @return l'entite Pixelmon spawnee
	 */
	public static PixelmonEntity spawnRandomPokemon(ServerLevel level, BlockPos pos, double specialSpeciesChance,
													double shinyChance, int levelMin, int levelMax, int ivMin,
													int ivMax) {
		RandomSource random = level.getRandom();
		// nextDouble is in [0, 1), so a chance of 0 always takes the second filter and a chance of
		// 1 always takes the first.
		Predicate<Species> speciesFilter = random.nextDouble() < specialSpeciesChance
				? ACCEPT_ONLY_SPECIAL_SPECIES
				: ACCEPT_ONLY_NORMAL_SPECIES;
		boolean shiny = random.nextDouble() < shinyChance;
		int rolledLevel = levelMin >= levelMax
				? levelMin
				: levelMin + random.nextInt(levelMax - levelMin + 1);

		PokemonBuilder builder = PokemonBuilder.builder()
				.randomSpecies(speciesFilter)
				.level(rolledLevel)
				.shiny(shiny);
		for (BattleStatsType stat : BattleStatsType.EV_IV_STATS) {
			// Each stat is rolled separately over an inclusive range. For ivMin 20 and ivMax 31,
			// nextInt(12) gives 20..31.
			int rolledIv = ivMin >= ivMax
					? ivMin
					: ivMin + random.nextInt(ivMax - ivMin + 1);
			builder.iv(stat, rolledIv);
		}

		Pokemon pokemon = builder.build();
		// The key is set on the Pokemon before getOrSpawnPixelmon, so the spawned entity carries
		// it.
		pokemon.getPersistentData().putBoolean(LUCKY_BLOCK_SPAWN_NBT_KEY, true);
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks] Pokemon recompense : espece interne='{}' (dex #{}), forme='{}', cle de traduction='{}', shiny={}, niveau={}",
				pokemon.getSpecies().getName(),
				pokemon.getSpecies().getDex(),
				pokemon.getForm() != null ? pokemon.getForm().getName() : "?",
				pokemon.getSpecies().getNameTranslationKey(),
				shiny,
				rolledLevel);

		// Adding 0.5 centres the entity on the block in x and z. y is the block's own y, with no
		// offset.
		double x = pos.getX() + 0.5;
		double y = pos.getY();
		double z = pos.getZ() + 0.5;
		return pokemon.getOrSpawnPixelmon(level, x, y, z);
	}

	/**
	 * IDs des 6 tiers boss standard, dans le meme ordre que les poids
	 * passes a {@link #applyRandomBossTier}.
	 */
	private static final List<String> STANDARD_BOSS_TIER_IDS = List.of(
			"common", "uncommon", "rare", "epic", "legendary", "ultimate");

	/**
	 * Choisit un tier boss parmi les 6 tiers standard, pondere par les
	 * poids configurables, puis l'applique a {@code entity}. Si le tier est
	 * absent du registre ({@link BossTierRegistry#getBossTier}), on
	 * consigne un avertissement au lieu d'echouer. Si la somme des poids
	 * vaut 0 (ou moins), rien n'est applique pour ce spawn (et un
	 * avertissement est ecrit).
	 */
	public static void applyRandomBossTier(PixelmonEntity entity, RandomSource random, int commonWeight,
											   int uncommonWeight, int rareWeight, int epicWeight, int legendaryWeight,
											   int ultimateWeight) {
		List<Integer> weights = List.of(
				commonWeight, uncommonWeight, rareWeight, epicWeight, legendaryWeight, ultimateWeight);
		int totalWeight = weights.stream().mapToInt(Integer::intValue).sum();
		if (totalWeight <= 0) {
			PixelmonLuckyBlocks.LOGGER.warn(
					"[PixelmonLuckyBlocks] Tous les poids de tier boss sont a 0 (ou negatifs) : aucun tier applique a ce spawn.");
			return;
		}

		// This walk subtracts each weight until the roll fits. For example, with weights
		// 40/30/15/10/4/1 and a roll of 72: 72 - 40 = 32, then 32 - 30 = 2, and 2 < 15 picks
		// "rare".
		int roll = random.nextInt(totalWeight);
		// The last tier is used if the loop ends without a match.
		String chosenTierId = STANDARD_BOSS_TIER_IDS.get(STANDARD_BOSS_TIER_IDS.size() - 1);
		for (int i = 0; i < STANDARD_BOSS_TIER_IDS.size(); i++) {
			int weight = weights.get(i);
			if (roll < weight) {
				chosenTierId = STANDARD_BOSS_TIER_IDS.get(i);
				break;
			}
			roll -= weight;
		}
		// This is an effectively final copy so the lambdas below can read the chosen id.
		final String finalChosenTierId = chosenTierId;
		BossTierRegistry.getBossTier(chosenTierId).ifPresentOrElse(tier -> {
			entity.setBossTier(tier);
			PixelmonLuckyBlocks.LOGGER.info(
					"[PixelmonLuckyBlocks] Tier boss applique : '{}'",
					finalChosenTierId);
		}, () -> PixelmonLuckyBlocks.LOGGER.warn(
				"[PixelmonLuckyBlocks] Tier boss '{}' introuvable dans BossTierRegistry "
						+ "(datapack modifie ?) : aucun tier applique.",
				finalChosenTierId));
	}

	/**
	 * Palette toujours ajoutee au tirage des formes alternatives, meme si
	 * elle n'est pas cochee dans la config.
	 */
	public static final String ALWAYS_INCLUDED_ALTERNATE_FORM_PALETTE = "toxic";

	/**
	 * Tire une palette au hasard parmi {@code enabledPalettes} (les palettes
	 * cochees dans la config du bloc Formes Alternatives),
	 * {@link #ALWAYS_INCLUDED_ALTERNATE_FORM_PALETTE} etant toujours ajoutee
	 * en plus. Une espece compatible est ensuite tiree pour cette palette
	 * (voir {@link AlternateFormsData#PALETTE_TO_SPECIES}), avec un niveau
	 * et des IV aleatoires, puis le Pokemon est cree via
	 * {@link PokemonBuilder#palette} et apparait au-dessus de {@code pos}.
	 */
	public static PixelmonEntity spawnRandomAlternateForm(ServerLevel level, BlockPos pos,
											  List<? extends String> enabledPalettes, int levelMin, int levelMax,
											  int ivMin, int ivMax) {
		RandomSource random = level.getRandom();

		// Palettes missing from PALETTE_TO_SPECIES are dropped with a warning. Duplicates in the
		// config are kept, so a palette listed twice is twice as likely to be picked.
		List<String> pool = new ArrayList<>();
		for (String palette : enabledPalettes) {
			if (AlternateFormsData.PALETTE_TO_SPECIES.containsKey(palette)) {
				pool.add(palette);
			} else {
				PixelmonLuckyBlocks.LOGGER.warn(
						"[PixelmonLuckyBlocks] Palette '{}' listee dans la config du bloc "
								+ "Formes Alternatives mais inconnue de AlternateFormsData : "
								+ "ignoree pour ce tirage.",
						palette);
			}
		}
		// The always-included palette is added only if missing, so it never counts twice when the
		// config already lists it.
		if (!pool.contains(ALWAYS_INCLUDED_ALTERNATE_FORM_PALETTE)) {
			pool.add(ALWAYS_INCLUDED_ALTERNATE_FORM_PALETTE);
		}
		if (pool.isEmpty()) {
			PixelmonLuckyBlocks.LOGGER.warn(
					"[PixelmonLuckyBlocks] Aucune palette valide pour le bloc Formes Alternatives : aucun Pokemon genere.");
			return null;
		}

		// The palette is picked uniformly, then a species is picked uniformly within it. Species
		// in palettes with short lists are therefore more likely overall.
		String chosenPalette = pool.get(random.nextInt(pool.size()));
		List<String> compatibleSpecies = AlternateFormsData.PALETTE_TO_SPECIES.get(chosenPalette);
		String chosenSpecies = compatibleSpecies.get(random.nextInt(compatibleSpecies.size()));

		int rolledLevel = levelMin >= levelMax
				? levelMin
				: levelMin + random.nextInt(levelMax - levelMin + 1);

		PokemonBuilder builder = PokemonBuilder.builder()
				.species(chosenSpecies)
				.palette(chosenPalette)
				.level(rolledLevel);
		for (BattleStatsType stat : BattleStatsType.EV_IV_STATS) {
			int rolledIv = ivMin >= ivMax
					? ivMin
					: ivMin + random.nextInt(ivMax - ivMin + 1);
			builder.iv(stat, rolledIv);
		}

		Pokemon pokemon = builder.build();
		pokemon.getPersistentData().putBoolean(LUCKY_BLOCK_SPAWN_NBT_KEY, true);
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks] Forme alternative recompense : espece='{}', palette='{}', niveau={}",
				chosenSpecies,
				chosenPalette,
				rolledLevel);

		double x = pos.getX() + 0.5;
		double y = pos.getY();
		double z = pos.getZ() + 0.5;
		return pokemon.getOrSpawnPixelmon(level, x, y, z);
	}
}
