package com.example.pixelmonluckyblocks.pixelmon;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.registry.ModBlocks;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonBuilder;
import com.pixelmonmod.pixelmon.api.pokemon.item.pokeball.PokeBallRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Recompenses du Jackpot et du Super Jackpot (Lucky Block).
 *
 * <ul>
 *   <li><b>Jackpot :</b> un des trois lots possibles est tire a chaque
 *       fois, selon des poids CONFIGURABLES (voir {@link LuckyBlocksConfig}) :
 *       <ul>
 *         <li><b>Lot 1 :</b> 1 Pokemon legendaire parfait (IV 31, shiny).</li>
 *         <li><b>Lot 2 :</b> 3 Master Ball + 10 Rare Candy + 1 Ability Patch
 *             + 1 Gold Bottle Cap + 5 PP Max.</li>
 *         <li><b>Lot 3 :</b> 2 Master Lucky Block + 1 Legendary Lucky
 *             Block + 1 Item Lucky Block + 1 Alternate Form Lucky Block.</li>
 *       </ul>
 *   </li>
 *   <li><b>Super Jackpot :</b> les trois lots, objets et Lucky Blocks en
 *       quantite doublee.</li>
 * </ul>
 */
public final class JackpotRewardHelper {

	private JackpotRewardHelper() {
	}

	/**
	 * Appele quand un JACKPOT est casse. Tire d'abord le Super Jackpot :
	 * soit le bloc Super Jackpot est pose a la fin du tick serveur, a la
	 * case EXACTE du bloc casse ({@code pos}), soit une des trois
	 * recompenses normales est donnee directement.
	 */
	public static void resolveJackpotBreak(ServerLevel level, BlockPos pos, Player player) {
		// nextDouble is in [0, 1) and the test is strict, so a chance of 0 never gives a Super
		// Jackpot and 1 or more always does. With 0.05, about 1 break in 20 takes this branch.
		RandomSource random = level.getRandom();
		double superChance = LuckyBlocksConfig.SILLAGE_DE_CHANCE.superJackpotChance().get();
		double superRoll = random.nextDouble();
		boolean spawnsSuperJackpot = superRoll < superChance;
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks][DEBUG] JACKPOT casse par {} : jet Super Jackpot={} (seuil {}) -> {}.",
				player.getName().getString(),
				superRoll,
				superChance,
				spawnsSuperJackpot ? "SUPER JACKPOT (spawn d'un bloc)" : "recompense normale (3 options)");
		if (spawnsSuperJackpot) {
			// No reward is given on this path. The Super Jackpot block is only queued here, and it
			// is set and announced at the end of the server tick, after this break has finished.
			queueSuperJackpotSpawn(level, pos, player);
		} else {
			// The option is always 1, 2 or 3, so the default branches below stand for option 3.
			int option = rollJackpotOption(random);
			String optionName = switch (option) {
				case 1 -> "1 (Pokemon legendaire)";
				case 2 -> "2 (lot d'objets)";
				default -> "3 (lot de Lucky Blocks)";
			};
			PixelmonLuckyBlocks.LOGGER.info(
					"[PixelmonLuckyBlocks][DEBUG] JACKPOT pour {} : option {} retenue.",
					player.getName().getString(),
					optionName);
			switch (option) {
				case 1 -> givePerfectShinyLegendary(level, player);
				case 2 -> giveItemLot(level, pos, player, 1);
				default -> giveLuckyBlockLot(level, pos, player, 1);
			}
		}
	}

	/**
	 * Pose de bloc Super Jackpot en attente, traitee a la fin du tick
	 * serveur puis retiree de la liste.
	 */
	private record PendingSuperJackpot(ServerLevel level, BlockPos pos, Player player) {
	}

	/**
	 * This list is shared by every level. Each entry keeps its level and player until the end of
	 * the next server tick.
	 */
	private static final List<PendingSuperJackpot> PENDING_SUPER_JACKPOT_SPAWNS = new ArrayList<>();

	private static void queueSuperJackpotSpawn(ServerLevel level, BlockPos pos, Player player) {
		PENDING_SUPER_JACKPOT_SPAWNS.add(new PendingSuperJackpot(level, pos, player));
	}

	/**
	 * Pose les blocs Super Jackpot en attente a leur position reservee par
	 * {@link #queueSuperJackpotSpawn}, puis annonce chaque Super Jackpot a
	 * tout le serveur.
	 */
	public static void onServerTick(ServerTickEvent.Post event) {
		if (PENDING_SUPER_JACKPOT_SPAWNS.isEmpty()) {
			return;
		}
		// Each pending entry sets the block at its position, replacing whatever is there by then.
		// UPDATE_ALL notifies neighbours and sends the change to clients.
		for (PendingSuperJackpot pending : PENDING_SUPER_JACKPOT_SPAWNS) {
			pending.level().setBlock(
					pending.pos(),
					ModBlocks.SUPER_JACKPOT_LUCKY_BLOCK.get().defaultBlockState(),
					Block.UPDATE_ALL);
			PixelmonLuckyBlocks.LOGGER.info(
					"[PixelmonLuckyBlocks][DEBUG] JACKPOT : bloc Super Jackpot pose (fin de tick, position exacte) pour {} en {}.",
					pending.player().getName().getString(),
					pending.pos());
			announceJackpot(pending.level(), pending.player(), true);
		}
		// The list is cleared after the loop, not during it, because removing entries inside a
		// for-each would throw ConcurrentModificationException. Each queued spawn is therefore
		// handled exactly once.
		PENDING_SUPER_JACKPOT_SPAWNS.clear();
	}

	/**
	 * Recompense du Super Jackpot : les 3 lots du Jackpot au lieu d'un
	 * seul, objets et Lucky Blocks en quantite doublee.
	 */
	public static void awardSuperJackpotDirectly(ServerLevel level, BlockPos pos, Player player) {
		// The Pokemon is given once, while both lots are doubled. For example, this gives 6 Master
		// Balls, 20 Rare Candy and 4 Master Lucky Blocks.
		givePerfectShinyLegendary(level, player);
		giveItemLot(level, pos, player, 2);
		giveLuckyBlockLot(level, pos, player, 2);
	}

	/**
	 * Annonce a tous les joueurs du serveur qu'un Jackpot (ou Super
	 * Jackpot) a ete trouve.
	 */
	public static void announceJackpot(ServerLevel level, Player player, boolean isSuper) {
		Component message = isSuper
				? Component.literal("★ ★ ★ " + player.getName().getString() + " a trouvé le SUPER JACKPOT ! ★ ★ ★")
						.withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD, ChatFormatting.UNDERLINE)
				: Component.literal(player.getName().getString() + " a trouvé le Lucky Block Jackpot !")
						.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
		broadcastToAll(level, message);
	}

	/**
	 * Lot d'objets : Master Ball puis les entrees de {@link #ITEM_LOT},
	 * chaque quantite multipliee par {@code multiplier}. Les objets
	 * jaillissent du bloc a {@code pos}.
	 */
	private static void giveItemLot(ServerLevel level, BlockPos pos, Player player, int multiplier) {
		StringBuilder summary = new StringBuilder();
		// Master Ball : ItemStack fourni par l'API Pixelmon (getBallItem),
		// lache comme les autres objets du lot via Block.popResource.
		int masterBallCount = MASTER_BALL_BASE_COUNT * multiplier;
		ItemStack masterBalls = PokeBallRegistry.MASTER_BALL.get().getBallItem(masterBallCount);
		// The items drop as item entities at pos; they are not inserted into the player's
		// inventory.
		Block.popResource(level, pos, masterBalls);
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks][DEBUG] JACKPOT : donne {}x Master Ball (via PokeBallRegistry.getBallItem).",
				masterBallCount);
		summary.append(masterBallCount).append("x Master Ball");
		for (ItemEntry entry : ITEM_LOT) {
			// With multiplier 2, Rare Candy gives 10 * 2 = 20 and PP Max gives 5 * 2 = 10.
			int count = entry.baseCount() * multiplier;
			popStack(level, pos, entry.id(), count);
			PixelmonLuckyBlocks.LOGGER.info(
					"[PixelmonLuckyBlocks][DEBUG] JACKPOT : donne {}x {}.",
					count,
					entry.id());
			if (!summary.isEmpty()) {
				summary.append(", ");
			}
			summary.append(count).append("x ").append(entry.displayName());
		}
		Component message = Component.literal(
						"Félicitations, tu as gagné le lot d'objets Jackpot : " + summary + " !")
				.withStyle(ChatFormatting.GOLD);
		player.sendSystemMessage(message);
	}

	/**
	 * Drops every LUCKY_BLOCK_LOT entry at pos, with each count multiplied by multiplier.
	 * totalCount is 5 at multiplier 1 and 10 at multiplier 2.
	 */
	private static void giveLuckyBlockLot(ServerLevel level, BlockPos pos, Player player, int multiplier) {
		StringBuilder summary = new StringBuilder();
		int totalCount = 0;
		for (ItemEntry entry : LUCKY_BLOCK_LOT) {
			int count = entry.baseCount() * multiplier;
			totalCount += count;
			popStack(level, pos, entry.id(), count);
			PixelmonLuckyBlocks.LOGGER.info(
					"[PixelmonLuckyBlocks][DEBUG] JACKPOT : donne {}x {}.",
					count,
					entry.id());
			if (!summary.isEmpty()) {
				summary.append(", ");
			}
			summary.append(count).append("x ").append(entry.displayName());
		}
		Component message = Component.literal(
						"Félicitations, tu as gagné le lot de " + totalCount + " Lucky Blocks bonus (" + summary + ") !")
				.withStyle(ChatFormatting.GOLD);
		player.sendSystemMessage(message);
	}

	/**
	 * id is a registry id read by ResourceLocation.parse, displayName appears only in the chat
	 * summary, and baseCount is the quantity before the multiplier.
	 */
	private record ItemEntry(String id, String displayName, int baseCount) {
	}

	private static final List<ItemEntry> ITEM_LOT = List.of(
			new ItemEntry("pixelmon:rare_candy", "Rare Candy", 10),
			new ItemEntry("pixelmon:ability_patch", "Ability Patch", 1),
			new ItemEntry("pixelmon:gold_bottle_cap", "Gold Bottle Cap", 1),
			new ItemEntry("pixelmon:pp_max", "PP Max", 5));

	private static final int MASTER_BALL_BASE_COUNT = 3;

	private static final List<ItemEntry> LUCKY_BLOCK_LOT = List.of(
			new ItemEntry("hainypixelmonluckyblocks:master_lucky_block", "Master", 2),
			new ItemEntry("hainypixelmonluckyblocks:legendary_lucky_block", "Légendaire", 1),
			new ItemEntry("hainypixelmonluckyblocks:item_lucky_block", "Item", 1),
			new ItemEntry("hainypixelmonluckyblocks:alternate_form_lucky_block", "Formes Alternatives", 1));

	/**
	 * Tire L'UNE DES 3 options du Jackpot en pesant les poids
	 * configurables (voir LuckyBlocksConfig.SILLAGE_DE_CHANCE --
	 * jackpotOptionPokemonWeight/jackpotOptionItemLotWeight/
	 * jackpotOptionLuckyBlockLotWeight). Si la somme des poids vaut 0 (ou
	 * moins), on retombe sur l'option 1 (Pokemon legendaire) plutot que de
	 * faire un tirage impossible.
	 *
	 * @return 1 = Pokemon legendaire, 2 = lot d'objets, 3 = lot de Lucky Blocks
	 */
	private static int rollJackpotOption(RandomSource random) {
		int pokemonWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.jackpotOptionPokemonWeight().get();
		int itemsWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.jackpotOptionItemLotWeight().get();
		int blocksWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.jackpotOptionLuckyBlockLotWeight().get();
		int totalWeight = pokemonWeight + itemsWeight + blocksWeight;
		// nextInt needs a positive bound and throws for 0 or a negative one, which is why this
		// guard must run before the roll.
		if (totalWeight <= 0) {
			PixelmonLuckyBlocks.LOGGER.warn(
					"[PixelmonLuckyBlocks] JACKPOT : les 3 poids d'option (Pokemon/Objets/Blocs) sont a 0 (ou negatifs) -- option Pokemon utilisee par defaut.");
			return 1;
		}
		int roll = random.nextInt(totalWeight);
		// The weights are laid end to end. For example, with weights 50/30/20 the total is 100: a
		// roll of 0-49 gives option 1, 50-79 gives option 2, and 80-99 gives option 3. When the
		// total is positive, a weight of 0 means that option is never picked.
		int chosen = roll < pokemonWeight ? 1 : (roll < pokemonWeight + itemsWeight ? 2 : 3);
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks][DEBUG] JACKPOT : tirage d'option -- poids Pokemon={}, Objets={}, Blocs={}, jet={} (sur {}) -> option {}.",
				pokemonWeight,
				itemsWeight,
				blocksWeight,
				roll,
				totalWeight,
				chosen);
		return chosen;
	}

	private static void givePerfectShinyLegendary(ServerLevel level, Player player) {
		RandomSource random = level.getRandom();
		int levelMin = LuckyBlocksConfig.LEGENDARY.levelMin().get();
		int levelMax = LuckyBlocksConfig.LEGENDARY.levelMax().get();
		// The level range is inclusive. For 50..70, nextInt(21) adds 0..20 to the minimum. If min
		// >= max, min is used and max is ignored.
		int rolledLevel = levelMin >= levelMax
				? levelMin
				: levelMin + random.nextInt(levelMax - levelMin + 1);

		PokemonBuilder builder = PokemonBuilder.builder()
				.randomSpecies(PokemonRewardHelper.ACCEPT_ONLY_SPECIAL_SPECIES)
				.level(rolledLevel)
				.shiny(true);
		// Every stat in EV_IV_STATS gets an IV of 31, without any roll.
		for (BattleStatsType stat : BattleStatsType.EV_IV_STATS) {
			builder.iv(stat, 31);
		}
		Pokemon pokemon = builder.build();
		StoragePosition storagePosition = StorageProxy.getPartyNow(player).addAndGetPosition(pokemon);
		// When this returns, the Pokemon is not placed anywhere and the player gets no chat
		// message.
		if (storagePosition == null) {
			// equipe du joueur ET PC entierement pleins : on consigne
			// plutot que de perdre le Pokemon en silence.
			PixelmonLuckyBlocks.LOGGER.warn(
					"[PixelmonLuckyBlocks] JACKPOT : impossible de donner le Pokemon legendaire a {} (equipe ET PC entierement pleins) -- espece='{}' perdue.",
					player.getName().getString(),
					pokemon.getSpecies().getName());
			return;
		}
		PixelmonLuckyBlocks.LOGGER.info(
				"[PixelmonLuckyBlocks][DEBUG] JACKPOT : Pokemon legendaire donne a {} : espece='{}', niveau={}, shiny=true, IV parfaits (31 partout).",
				player.getName().getString(),
				pokemon.getSpecies().getName(),
				rolledLevel);

		Component message = Component.literal(
						"Félicitations, tu as gagné " + pokemon.getLocalizedName() + " (niveau " + rolledLevel + ", shiny) !")
				.withStyle(ChatFormatting.GOLD);
		player.sendSystemMessage(message);
	}

	private static void popStack(ServerLevel level, BlockPos pos, String itemId, int count) {
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
		Block.popResource(level, pos, new ItemStack(item, count));
	}

	private static void broadcastToAll(ServerLevel level, Component message) {
		// false sends the message to the chat instead of the action-bar overlay.
		level.getServer().getPlayerList().broadcastSystemMessage(message, false);
	}

}
