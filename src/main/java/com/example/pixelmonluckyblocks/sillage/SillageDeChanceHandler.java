package com.example.pixelmonluckyblocks.sillage;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.example.pixelmonluckyblocks.attachment.ModAttachments;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.integration.journeymap.JourneyMapIntegration;
import com.example.pixelmonluckyblocks.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Coeur du Sillage de Chance : polling toutes les 10 ticks du delta des statistiques vanilla de distance du joueur.
 *
 * <p>Le delta (en blocs) alimente {@link ModAttachments#CHANCE_GAUGE} ; chaque palier de
 * {@code checkpointDistanceBlocks} franchi donne un essai de declenchement via {@link #attemptTrigger}.
 */
public final class SillageDeChanceHandler {

    /** Delai entre deux lectures du delta de stats, en ticks serveur. */
    private static final int STAT_CHECK_INTERVAL_TICKS = 10;

    /** Nettoyage groupe du registre (entrees expirees) : un sweep toutes les 5 minutes, pas a chaque tick. */
    private static final int SWEEP_INTERVAL_TICKS = 20 * 60 * 5;

    /**
     * Only these travel stats are summed, so a way of moving that is not listed here never fills
     * the gauge. Vanilla records them in centimetres.
     */
    private static final ResourceLocation[] DISTANCE_STAT_KEYS = {
            Stats.WALK_ONE_CM,
            Stats.SPRINT_ONE_CM,
            Stats.CROUCH_ONE_CM,
            Stats.SWIM_ONE_CM,
            Stats.CLIMB_ONE_CM,
            Stats.BOAT_ONE_CM,
            Stats.HORSE_ONE_CM,
            Stats.MINECART_ONE_CM,
            Stats.AVIATE_ONE_CM,
            Stats.STRIDER_ONE_CM,
            Stats.PIG_ONE_CM,
    };

    /**
     * Copie volatile, cote serveur, de la derniere distance totale observee par joueur (en cm) -- jamais persistee.
     *
     * <p>Initialisee a la connexion a la valeur existante ({@link #onPlayerLoggedIn}), pas a zero : une stat vanilla persiste entre
     * deconnexions/reconnexions, et tout son cumul serait sinon credite d'un coup.
     */
    private static final Map<UUID, Integer> lastKnownStatTotalCm = new HashMap<>();

    /**
     * Plafond defensif sur la distance creditee pour un SEUL delta (en blocs). Un delta au-dela de ce seuil est traite comme une
     * lecture de stats aberrante -> rejete, la jauge n'est pas creditee.
     */
    private static final double ANOMALOUS_DELTA_BLOCKS_THRESHOLD = 200.0;

    private SillageDeChanceHandler() {}

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        int currentTotalCm = sumDistanceStatsCm(player);
        lastKnownStatTotalCm.put(player.getUUID(), currentTotalCm);
        PixelmonLuckyBlocks.LOGGER.info(
                "[SillageDeChance][DEBUG] {} connecte : baseline de distance initialisee a {} cm ({} blocs). Jauge actuelle : {}.",
                player.getName().getString(), currentTotalCm, currentTotalCm / 100.0,
                player.getData(ModAttachments.CHANCE_GAUGE));
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Polls on the player's own tickCount, so each player is checked every 10 of their ticks
        // rather than all players on the same server tick.
        if (player.tickCount % STAT_CHECK_INTERVAL_TICKS != 0) return;

        int currentTotalCm = sumDistanceStatsCm(player);
        UUID uuid = player.getUUID();
        // put stores the new total and returns the previous one in one step, so the baseline
        // advances even when this interval is rejected or not credited below.
        Integer lastTotal = lastKnownStatTotalCm.put(uuid, currentTotalCm);
        if (lastTotal == null) {
            // Aucune baseline : on n'invente pas un delta depuis zero -- on la cree maintenant, cet
            // intervalle n'est simplement pas credite, et le vrai suivi commence au prochain tick verifie.
            PixelmonLuckyBlocks.LOGGER.warn(
                    "[SillageDeChance] Baseline de distance manquante pour {} au premier tick verifie (onPlayerLoggedIn n'a pas tourne avant ?) -- initialisee maintenant sans credit, comportement normal a partir d'ici.",
                    player.getName().getString());
            return;
        }
        int deltaCm = currentTotalCm - lastTotal;
        // A zero or negative delta credits nothing, and the baseline has already moved to the
        // current total.
        if (deltaCm <= 0) return;

        double deltaBlocks = deltaCm / 100.0;
        // More than 200 blocks within 10 ticks is rejected. That distance is lost for good,
        // because the baseline already includes it.
        if (deltaBlocks > ANOMALOUS_DELTA_BLOCKS_THRESHOLD) {
            PixelmonLuckyBlocks.LOGGER.warn(
                    "[SillageDeChance] Delta de distance aberrant pour {} : {} blocs en un seul intervalle de verification (seuil {}) -- rejete, jauge NON creditee. Signale un bug de lecture de stats si ca se reproduit.",
                    player.getName().getString(), deltaBlocks, ANOMALOUS_DELTA_BLOCKS_THRESHOLD);
            return;
        }

        double checkpointDistance = LuckyBlocksConfig.SILLAGE_DE_CHANCE.checkpointDistanceBlocks().get();
        double oldGauge = player.getData(ModAttachments.CHANCE_GAUGE);
        double newGauge = oldGauge + deltaBlocks;
        player.setData(ModAttachments.CHANCE_GAUGE, newGauge);

        // Checkpoints crossed are counted by truncating gauge / checkpoint. Example: with a
        // checkpoint of 50, a gauge going from 120 to 155 moves from 2 to 3, giving one attempt; a
        // larger delta gives one attempt per checkpoint crossed.
        long oldCheckpoints = (long) (oldGauge / checkpointDistance);
        long newCheckpoints = (long) (newGauge / checkpointDistance);
        if (newCheckpoints > oldCheckpoints) {
            PixelmonLuckyBlocks.LOGGER.info(
                    "[SillageDeChance][DEBUG] {} : +{} blocs (jauge {} -> {}), {} checkpoint(s) franchi(s).",
                    player.getName().getString(), deltaBlocks, oldGauge, newGauge, newCheckpoints - oldCheckpoints);
        }
        // The attempt count is fixed before the loop. Each attemptTrigger rereads the gauge, so
        // after a success the remaining attempts in this interval use the reduced value.
        for (long i = oldCheckpoints; i < newCheckpoints; i++) {
            attemptTrigger(player);
        }
    }

    /** Somme brute de toutes les stats de distance ciblees ({@link #DISTANCE_STAT_KEYS}), en cm. */
    private static int sumDistanceStatsCm(ServerPlayer player) {
        int totalCm = 0;
        for (ResourceLocation statKey : DISTANCE_STAT_KEYS) {
            totalCm += player.getStats().getValue(Stats.CUSTOM.get(statKey));
        }
        return totalCm;
    }

    /** Sweep groupe a frequence fixe des entrees expirees du registre. */
    public static void onServerTick(ServerTickEvent.Post event) {
        ServerLevel overworld = event.getServer().overworld();
        // Timed on overworld game time, so the sweep runs once every 6000 ticks whichever
        // dimensions the players are in.
        if (overworld.getGameTime() % SWEEP_INTERVAL_TICKS != 0) return;

        // The long literals keep the minutes-to-ticks product in long; 30 minutes gives 36000
        // ticks.
        long timeoutTicks = LuckyBlocksConfig.SILLAGE_DE_CHANCE.waypointTimeoutMinutes().get() * 60L * 20L;
        SillageDeChanceRegistry.get(overworld).sweepExpired(overworld.getGameTime(), timeoutTicks);
    }

    /**
     * Un essai par checkpoint : probabilite = jauge / seuil garanti (plafonnee a 1). En cas de succes, tire la taille du pack puis
     * les paliers, place les blocs, et ne reduit la jauge que si au moins un bloc a pu etre place.
     */
    private static void attemptTrigger(ServerPlayer player) {
        double gauge = player.getData(ModAttachments.CHANCE_GAUGE);
        double threshold = LuckyBlocksConfig.SILLAGE_DE_CHANCE.guaranteedThresholdBlocks().get();
        // Example: a gauge of 155 with a threshold of 500 gives 0.31. At or above the threshold
        // the trigger is certain.
        double probability = Math.min(1.0, gauge / threshold);

        ServerLevel level = player.serverLevel();
        RandomSource random = level.getRandom();
        double roll = random.nextDouble();
        boolean success = roll < probability;
        PixelmonLuckyBlocks.LOGGER.info(
                "[SillageDeChance][DEBUG] Checkpoint pour {} : jauge AVANT={}, seuil garanti={}, probabilite=(jauge/seuil)={}, jet={} -> {}.",
                player.getName().getString(), gauge, threshold, probability, roll, success ? "DECLENCHEMENT" : "rien");
        if (!success) return;

        int packSize = rollPackSize(random);

        List<SillageTierPool.TierOption> rolledTiers = new ArrayList<>();
        for (int i = 0; i < packSize; i++) {
            SillageTierPool.TierOption tier = rollTier(random);
            // rollTier returns null when every tier weight is zero or negative. Those slots are
            // dropped, so rolledTiers can be shorter than packSize.
            if (tier != null) rolledTiers.add(tier);
        }

        // Compared by identity with the shared COMMON constant, and all three slots must have been
        // filled, so a dropped slot rules out the jackpot.
        boolean isTripleCommon = packSize == 3
                && rolledTiers.size() == 3
                && rolledTiers.stream().allMatch(tier -> tier == SillageTierPool.COMMON);
        boolean isJackpot = isTripleCommon
                && random.nextDouble() < LuckyBlocksConfig.SILLAGE_DE_CHANCE.jackpotChanceOnTripleCommon().get();
        if (isTripleCommon) {
            PixelmonLuckyBlocks.LOGGER.info(
                    "[SillageDeChance][DEBUG] Evenement qualificatif Jackpot (3x Commun) pour {} -> {}.",
                    player.getName().getString(), isJackpot ? "JACKPOT DECLENCHE" : "pas cette fois");
        }

        List<PlacedReward> placed = new ArrayList<>();
        // A jackpot places a single jackpot block instead of the three common ones.
        if (isJackpot) {
            Optional<BlockPos> pos = LuckyBlockPlacementFinder.findValidPosition(level, player.blockPosition(), random);
            if (pos.isPresent()) {
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(pos.get(), ModBlocks.JACKPOT_LUCKY_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
                placed.add(new PlacedReward(pos.get(), "Jackpot"));
            }
        } else {
            for (SillageTierPool.TierOption tier : rolledTiers) {
                Optional<BlockPos> pos = LuckyBlockPlacementFinder.findValidPosition(level, player.blockPosition(), random);
                // A slot with no valid position is skipped, and the rest of the pack is still
                // placed.
                if (pos.isEmpty()) continue;
                level.setBlock(pos.get(), tier.blockSupplier().get().defaultBlockState(), Block.UPDATE_ALL);
                placed.add(new PlacedReward(pos.get(), tier.displayName()));
            }
        }

        if (placed.isEmpty()) {
            PixelmonLuckyBlocks.LOGGER.warn(
                    "[PixelmonLuckyBlocks] Sillage de Chance : declenchement pres de {} mais aucune position valide trouvee pour les {} bloc(s) tires -- jauge conservee, nouvel essai au prochain checkpoint.",
                    player.getName().getString(), packSize);
            return;
        }

        // Declenchement reussi -- seulement maintenant qu'on sait que le pack a bien ete place.
        // La jauge est reduite a la fraction retenue de sa valeur avant le declenchement.
        double retentionFraction = LuckyBlocksConfig.SILLAGE_DE_CHANCE.gaugeRetentionFraction().get();
        // Example: a gauge of 155 with a fraction of 0.5 leaves 77.5. The base is the gauge read
        // at the start of this attempt, not a value read after placement.
        double reducedGauge = gauge * retentionFraction;
        player.setData(ModAttachments.CHANCE_GAUGE, reducedGauge);
        double verifiedGauge = player.getData(ModAttachments.CHANCE_GAUGE);
        PixelmonLuckyBlocks.LOGGER.info(
                "[SillageDeChance][DEBUG] Reduction de jauge pour {} : {} x {} (retentionFraction) = {} -- relue depuis l'attachment juste apres ecriture : {} (doit etre identique, confirme la persistance).",
                player.getName().getString(), gauge, retentionFraction, reducedGauge, verifiedGauge);

        SillageDeChanceRegistry registry = SillageDeChanceRegistry.get(level);
        for (PlacedReward reward : placed) {
            // Without JourneyMap the guid is null, but the placement is still registered so that
            // it expires like any other.
            String waypointGuid = JourneyMapIntegration.JOURNEYMAP_LOADED
                    ? JourneyMapIntegration.addWaypoint(player, reward.pos(), level.dimension(), reward.tierDisplayName())
                    : null;
            registry.registerPlacement(level.dimension(), reward.pos(), player.getUUID(), waypointGuid, level.getGameTime());
        }

        // Reports the number of blocks actually placed, which can be lower than packSize.
        SillageNotifier.notifyTrigger(player, placed.size());
    }

    private static int rollPackSize(RandomSource random) {
        int oneWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.packSizeOneWeight().get();
        int twoWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.packSizeTwoWeight().get();
        int threeWeight = LuckyBlocksConfig.SILLAGE_DE_CHANCE.packSizeThreeWeight().get();
        int totalWeight = oneWeight + twoWeight + threeWeight;
        // If every weight is zero, or the weights sum to zero or less, the pack falls back to a
        // single block.
        if (totalWeight <= 0) return 1;

        // Example: weights 5, 3 and 2 give a roll of 0-9. A roll of 0-4 gives 1, 5-7 gives 2 and
        // 8-9 gives 3.
        int roll = random.nextInt(totalWeight);
        if (roll < oneWeight) return 1;
        if (roll < oneWeight + twoWeight) return 2;
        return 3;
    }

    private static SillageTierPool.TierOption rollTier(RandomSource random) {
        double totalWeight = 0.0;
        for (SillageTierPool.TierOption option : SillageTierPool.OPTIONS) {
            // Negative weights count as zero. The selection loop applies the same clamp, so the
            // slices add up exactly to this total.
            totalWeight += Math.max(option.weightSupplier().getAsDouble(), 0.0);
        }
        if (totalWeight <= 0.0) {
            // Tous les tierWeight a 0 : aucun palier n'est tire (pas de repli sur un tirage equiprobable),
            // un avertissement signale la config mal reglee.
            PixelmonLuckyBlocks.LOGGER.warn(
                    "[PixelmonLuckyBlocks] Sillage de Chance : tous les tierWeight des 8 tiers sont a 0 (ou negatifs), aucun bloc ne peut etre tire.");
            return null;
        }

        // Each tier owns a slice of [0, total) proportional to its weight, taken in OPTIONS order.
        double roll = random.nextDouble() * totalWeight;
        double cumulative = 0.0;
        for (SillageTierPool.TierOption option : SillageTierPool.OPTIONS) {
            cumulative += Math.max(option.weightSupplier().getAsDouble(), 0.0);
            if (roll < cumulative) return option;
        }
        // Reached only if floating-point rounding leaves the roll at or above the final cumulative
        // sum.
        return SillageTierPool.OPTIONS.get(SillageTierPool.OPTIONS.size() - 1);
    }

    private record PlacedReward(BlockPos pos, String tierDisplayName) {}
}
