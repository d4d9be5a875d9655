/*
 * Checks the Sillage de Chance from a player's movement through to what ends up in the world.
 * Walking fills the player's chance gauge. Crossing a checkpoint places Lucky Blocks near that
 * player and records each one in the level's registry with its owner and waypoint guid. Only that
 * player is told. Each test first sets SILLAGE and tier weights, then moves a player, then reads
 * the results back through Example.placements, Example.entries, the JourneyMap waypoints and
 * gauge. Config must be set before the move, because the draws happen during it. Other tests cover
 * registry timeout, persistence, movement checks, pack and jackpot draws and the placement finder.
 */
package com.example.pixelmonluckyblocks.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pixelmonluckyblocks.attachment.ModAttachments;
import com.example.pixelmonluckyblocks.blocks.LuckyBlockBase;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.integration.journeymap.JourneyMapIntegration;
import com.example.pixelmonluckyblocks.integration.journeymap.PixelmonLuckyBlocksJourneyMapPlugin;
import com.example.pixelmonluckyblocks.registry.ModBlocks;
import com.example.pixelmonluckyblocks.sillage.LuckyBlockPlacementFinder;
import com.example.pixelmonluckyblocks.sillage.SillageDeChanceRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class SillageDeChanceTest extends HostTest {

    /** Every checkpoint of one block triggers for sure, and a trigger places exactly one block. */
    private void triggerEveryBlock(double retention) {
        SILLAGE.checkpointDistanceBlocks().set(1.0D);
        SILLAGE.guaranteedThresholdBlocks().set(1.0D);
        // The retention fraction is what the gauge keeps after a trigger places blocks. At 1.0 the
        // gauge only ever grows, so callers can assert the total distance; at 0.0 any placement
        // would show as a drop.
        SILLAGE.gaugeRetentionFraction().set(retention);
        SILLAGE.packSizeTwoWeight().set(0);
        SILLAGE.packSizeThreeWeight().set(0);
    }

    /**
     * Compares weights by reference, so the kept weight becomes 1 and every other becomes 0.
     * Passing null matches none of them, which leaves every tier at weight 0, so no tier can be
     * drawn.
     */
    private static void onlyTier(ModConfigSpec.DoubleValue kept) {
        List.of(LuckyBlocksConfig.COMMON.tierWeight(), LuckyBlocksConfig.RARE.tierWeight(), LuckyBlocksConfig.MASTER.tierWeight(),
                LuckyBlocksConfig.SHINY.tierWeight(), LuckyBlocksConfig.LEGENDARY.tierWeight(), LuckyBlocksConfig.BOSS.tierWeight(),
                LuckyBlocksConfig.ITEM.tierWeight(), LuckyBlocksConfig.ALTERNATE_FORM.tierWeight())
                .forEach(weight -> weight.set(weight == kept ? 1.0D : 0.0D));
    }

    /**
     * Only the distinct block types at registered positions: a Set hides how many of each, so
     * counts are asserted on Example.entries instead.
     */
    private Set<Block> placedBlocks() {
        Set<Block> blocks = new HashSet<>();
        Example.placements(level).forEach(pos -> blocks.add(level.getBlockState(pos).getBlock()));
        return blocks;
    }

    /**
     * With checkpoint and guaranteed threshold both at 10 blocks, a 10-block walk triggers exactly
     * once. Pack weights two and three are 0, so the trigger places a single block.
     */
    @Test
    void walkingToTheThresholdPlacesABlockNearThePlayerAndTellsOnlyThem() {
        ServerPlayer other = login(server);
        SILLAGE.checkpointDistanceBlocks().set(10.0D);
        SILLAGE.guaranteedThresholdBlocks().set(10.0D);
        SILLAGE.packSizeTwoWeight().set(0);
        SILLAGE.packSizeThreeWeight().set(0);
        Example.walk(server, player, 10.0D);

        // After the trigger the gauge holds 10 × 0.01 = 0.1, the fraction of the walked distance
        // this test expects the configured retention to keep.
        assertEquals(10.0D * 0.01D, gauge(player), 1e-9);
        List<BlockPos> placed = Example.placements(level);
        assertEquals(1, placed.size());
        BlockPos pos = placed.get(0);
        assertTrue(level.getBlockState(pos).getBlock() instanceof LuckyBlockBase);
        assertEquals(Blocks.STONE, level.getBlockState(pos.below()).getBlock());
        BlockPos at = player.blockPosition();
        // The placed block must be within 26 blocks of the player, measured horizontally only.
        assertTrue(Math.hypot(pos.getX() - at.getX(), pos.getZ() - at.getZ()) <= 26.0D);
        assertEquals(player.getUUID(), Example.entries(level).getCompound(0).getUUID("owner"));

        List<Packet> sent = player.connection.sent;
        // Title packets come in a fixed order: timing first, here fade in 10, stay 60 and fade out
        // 20 ticks, then the title, then the subtitle. The same text then goes to chat, followed
        // by one sound.
        assertEquals(new ClientboundSetTitlesAnimationPacket(10, 60, 20), sent.get(0));
        assertEquals("✦ Sillage de Chance ✦", ((ClientboundSetTitleTextPacket) sent.get(1)).text().getString());
        assertEquals("1 Lucky Block est apparu près de toi !", ((ClientboundSetSubtitleTextPacket) sent.get(2)).text().getString());
        assertEquals("1 Lucky Block est apparu près de toi !", player.chat.get(0).getString());
        assertEquals(List.of(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE), player.sounds);
        // A second player logged in on the same server gets no packet and no chat, so the message
        // goes only to the owner.
        assertTrue(other.connection.sent.isEmpty() && other.chat.isEmpty());
    }

    @Test
    void eachPlacedBlockGetsAWaypointWithABeaconForItsPlayer() {
        triggerEveryBlock(1.0D);
        // With one-block checkpoints, the 200 here is credited as 2 blocks, giving two placements.
        // Each entry's waypointGuid must match one of the player's waypoints.
        move(player, 200);
        List<Waypoint> waypoints = Example.JOURNEYMAP.getPlayerWaypoints(player.getUUID());
        ListTag entries = Example.entries(level);
        assertEquals(2, waypoints.size());
        Set<String> guids = Set.of(entries.getCompound(0).getString("waypointGuid"), entries.getCompound(1).getString("waypointGuid"));
        assertEquals(guids, Set.of(waypoints.get(0).getGuid(), waypoints.get(1).getGuid()));
        assertTrue(waypoints.get(0).toString().contains("beacon true"));

        // JourneyMap has not initialized the plugin: the block is still placed and tracked, without a waypoint.
        new PixelmonLuckyBlocksJourneyMapPlugin().initialize(null);
        move(player, 100);
        assertEquals(3, Example.entries(level).size());
        assertEquals(2, waypoints.size());
    }

    @Test
    void placementsLeaveTheRegistryAtTheTimeoutButTheBlocksStay() {
        // 5 minutes is 5 × 60 × 20 = 6000 game ticks.
        SILLAGE.waypointTimeoutMinutes().set(5);
        BlockPos old = new BlockPos(3, Example.GROUND_Y + 1, 3);
        BlockPos young = new BlockPos(4, Example.GROUND_Y + 1, 4);
        SillageDeChanceRegistry registry = SillageDeChanceRegistry.get(level);
        level.setBlock(old, ModBlocks.COMMON_LUCKY_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        registry.registerPlacement(Level.OVERWORLD, old, player.getUUID(),
                JourneyMapIntegration.addWaypoint(player, old, Level.OVERWORLD, "Commun"), level.getGameTime());
        // One tick between the two registrations makes young exactly one tick younger. When game
        // time reaches 6000, only old has crossed the timeout.
        Example.tick(server, null);
        registry.registerPlacement(Level.OVERWORLD, young, player.getUUID(),
                JourneyMapIntegration.addWaypoint(player, young, Level.OVERWORLD, "Rare"), level.getGameTime());

        while (level.getGameTime() < 5 * 60 * 20) {
            Example.tick(server, null);
        }
        // The timed-out entry leaves the registry and its waypoint is removed, but the block at
        // old is still in the world.
        assertEquals(List.of(young), Example.placements(level));
        assertEquals(1, Example.JOURNEYMAP.getPlayerWaypoints(player.getUUID()).size());
        assertEquals(ModBlocks.COMMON_LUCKY_BLOCK.get(), level.getBlockState(old).getBlock());
    }

    @Test
    void registryAndGaugeAreSavedAndLoadedBack() {
        // Both servers share this map as their save storage, so the second start reads what the
        // first wrote on stop.
        Map<String, CompoundTag> saved = new HashMap<>();
        MinecraftServer first = Example.startServer(1L, saved);
        BlockPos withWaypoint = new BlockPos(1, 64, 1);
        BlockPos without = new BlockPos(2, 64, 2);
        SillageDeChanceRegistry.get(first.overworld()).registerPlacement(Level.OVERWORLD, withWaypoint, player.getUUID(), "guid", 10L);
        // A placement with a null waypoint guid, as when JourneyMap gave none, must round-trip
        // too. removePlacement below returns the stored Entry, which is compared field by field.
        SillageDeChanceRegistry.get(first.overworld()).registerPlacement(Level.OVERWORLD, without, player.getUUID(), null, 20L);
        first.stopServer();
        SillageDeChanceRegistry loaded = SillageDeChanceRegistry.get(Example.startServer(1L, saved).overworld());
        assertEquals(new SillageDeChanceRegistry.Entry(Level.OVERWORLD, withWaypoint, player.getUUID(), "guid", 10L),
                loaded.removePlacement(Level.OVERWORLD, withWaypoint));
        assertEquals(new SillageDeChanceRegistry.Entry(Level.OVERWORLD, without, player.getUUID(), null, 20L),
                loaded.removePlacement(Level.OVERWORLD, without));

        // The gauge must survive two paths: a serialize/deserialize of attachments, and
        // restoreFrom with false, the death-respawn copy that copyOnDeath covers.
        player.setData(ModAttachments.CHANCE_GAUGE, 42.5D);
        ServerPlayer reloaded = new ServerPlayer(level, "reloaded");
        reloaded.deserializeAttachments(player.serializeAttachments());
        ServerPlayer respawned = new ServerPlayer(level, "respawned");
        respawned.restoreFrom(player, false);
        assertEquals(42.5D, gauge(reloaded));
        assertEquals(42.5D, gauge(respawned));
    }

    @Test
    void aDeltaOverTwoHundredBlocksIsRejected() {
        SILLAGE.checkpointDistanceBlocks().set(10000.0D);
        // The assertions fix the scale of move: 20000 is credited as 200 blocks. So 20001 is one
        // unit past the 200-block limit, the whole delta is dropped and the gauge stays 0.
        move(player, 20001);
        assertEquals(0.0D, gauge(player));
        move(player, 20000);
        assertEquals(200.0D, gauge(player));
    }

    @Test
    void withoutALoginBaselineTheFirstIntervalIsNotCredited() {
        SILLAGE.checkpointDistanceBlocks().set(10000.0D);
        // A player built directly, never passed through login, has no starting position recorded.
        ServerPlayer walker = new ServerPlayer(level, "no-login-" + player.getName().getString());
        // This first move only sets the baseline, so nothing is credited. The next 500 counts as 5
        // blocks.
        move(walker, 500);
        assertEquals(0.0D, gauge(walker));
        move(walker, 500);
        assertEquals(5.0D, gauge(walker));
    }

    @Test
    void eachCheckpointCrossedGivesOneTrigger() {
        triggerEveryBlock(1.0D);
        // 5 blocks with one-block checkpoints means 5 triggers of one block each. Retention 1.0
        // keeps the gauge at 5.0.
        move(player, 500);
        assertEquals(5, Example.entries(level).size());
        assertEquals(5.0D, gauge(player));
    }

    @Test
    void theGaugeIsKeptWhenNoBlockIsPlaced() {
        triggerEveryBlock(0.0D);
        // Every tier weight is 0, so triggers draw no tier and place nothing. Retention 0 is then
        // never applied and the gauge keeps all 3 blocks.
        onlyTier(null);
        move(player, 300);
        assertEquals(3.0D, gauge(player));

        onlyTier(LuckyBlocksConfig.COMMON.tierWeight());
        // Now a tier can be drawn, but on this fresh server the move still leaves no entries and
        // no chat. The gauge is again kept at 3.0.
        server = new MinecraftServer(3L, new HashMap<>());
        player = login(server);
        move(player, 300);
        assertEquals(3.0D, gauge(player));
        assertEquals(0, Example.entries(server.overworld()).size());
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void packSizeAndTiersAreDrawnByWeight() {
        // A 1000-unit move is 10 blocks, so exactly one trigger. Only pack size three has weight,
        // so it places three RARE blocks.
        SILLAGE.checkpointDistanceBlocks().set(10.0D);
        SILLAGE.guaranteedThresholdBlocks().set(10.0D);
        SILLAGE.packSizeOneWeight().set(0);
        SILLAGE.packSizeTwoWeight().set(0);
        onlyTier(LuckyBlocksConfig.RARE.tierWeight());
        move(player, 1000);
        assertEquals(3, Example.entries(level).size());
        assertEquals(Set.of(ModBlocks.RARE_LUCKY_BLOCK.get()), placedBlocks());

        // With all three pack weights at 0 the trigger still places one block: 3 + 1 = 4 entries.
        SILLAGE.packSizeThreeWeight().set(0);
        move(player, 1000);
        assertEquals(4, Example.entries(level).size());
    }

    @Test
    void aTripleCommonBecomesAJackpotAtItsChance() {
        SILLAGE.checkpointDistanceBlocks().set(10.0D);
        SILLAGE.guaranteedThresholdBlocks().set(10.0D);
        SILLAGE.packSizeOneWeight().set(0);
        SILLAGE.packSizeTwoWeight().set(0);
        // A jackpot chance of 1.0 turns every drawn triple of COMMON blocks into a single JACKPOT
        // block. That gives one entry, not three.
        SILLAGE.jackpotChanceOnTripleCommon().set(1.0D);
        onlyTier(LuckyBlocksConfig.COMMON.tierWeight());
        move(player, 1000);
        assertEquals(Set.of(ModBlocks.JACKPOT_LUCKY_BLOCK.get()), placedBlocks());
        assertEquals(1, Example.entries(level).size());

        // At chance 0 the triple stays three COMMON blocks: 1 + 3 = 4 entries.
        SILLAGE.jackpotChanceOnTripleCommon().set(0.0D);
        move(player, 1000);
        assertEquals(4, Example.entries(level).size());
    }

    @Test
    void placementFinderTakesTheHighestAirCellOverASolidBlock() {
        RandomSource random = RandomSource.create(5L);
        // The seeded random keeps the finder's search repeatable between the two calls.
        BlockPos at = new BlockPos(10, Example.GROUND_Y + 1, 0);
        assertEquals(Example.GROUND_Y + 1, LuckyBlockPlacementFinder.findValidPosition(level, at, random).orElseThrow().getY());
        Example.floor(level, Example.GROUND_Y + 3, Blocks.STONE);
        // A stone layer at GROUND_Y + 3 makes the highest air cell sitting on a solid block
        // GROUND_Y + 4, above the original ground cell.
        assertEquals(Example.GROUND_Y + 4, LuckyBlockPlacementFinder.findValidPosition(level, at, random).orElseThrow().getY());

        // A new server's overworld with no floor gives the finder nothing to stand a block on, so
        // it returns empty.
        ServerLevel bare = new MinecraftServer(6L, new HashMap<>()).overworld();
        assertEquals(Optional.empty(), LuckyBlockPlacementFinder.findValidPosition(bare, at, random));
        // A floor of water is not solid support, so the result stays empty.
        Example.floor(bare, Example.GROUND_Y, Blocks.WATER);
        assertEquals(Optional.empty(), LuckyBlockPlacementFinder.findValidPosition(bare, at, random));
    }
}
