/*
 * Drives the mod through a scripted session and prints what comes of each step. loadMod builds the
 * mod bus and container, constructs the mod's entry classes and fires registration. startServer
 * builds an overworld with a stone floor, and walk, tick and destroy stand for player movement,
 * server ticks and block breaking. main runs five phases in order: loading and inspection, a walk,
 * breaking every tracked block plus one of each kind, a walk followed by enough game time for the
 * timeout sweep, and a walk followed by a save and restart. The static modBus, container and
 * JOURNEYMAP are shared with the test base class, which reuses loadMod, startServer, tick, destroy
 * and entries.
 */
package com.example.pixelmonluckyblocks.example;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.example.pixelmonluckyblocks.PixelmonLuckyBlocksClient;
import com.example.pixelmonluckyblocks.attachment.ModAttachments;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.integration.journeymap.PixelmonLuckyBlocksJourneyMapPlugin;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;
import com.example.pixelmonluckyblocks.registry.ModBlocks;
import com.example.pixelmonluckyblocks.sillage.SillageDeChanceRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.api.v2.server.InMemoryServerAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Plays the host's part, that of NeoForge, Minecraft and JourneyMap in the game, on the stand-ins
 * of stubs/, and prints what the mod's own code does at each step.
 *
 * <p>Usage: Example [seed] [blocks walked]
 */
public final class Example {
    /** The player walks to and fro on this stretch of stone, 25 cm a tick. */
    static final int WALK_LENGTH = 40;
    /**
     * Each step of walk awards this many centimetres and takes one tick, so a 400-block walk is
     * 40000 cm, or 1600 ticks.
     */
    static final int CM_PER_TICK = 25;
    /**
     * Height of the stone floor; the player stands and blocks are set at GROUND_Y + 1 = 64.
     */
    static final int GROUND_Y = 63;

    /**
     * One JourneyMap API object for the whole JVM; the plugin is initialized against it, and
     * printPlacements reads each player's waypoints back from it, across every server started here
     * or in the tests.
     */
    static final InMemoryServerAPI JOURNEYMAP = new InMemoryServerAPI();
    /**
     * Null until loadMod runs; main and the tests post creative-tab events on it afterwards.
     */
    static IEventBus modBus;
    /**
     * Also the once-per-JVM guard: loadMod returns at once when it is already set.
     */
    static ModContainer container;

    private Example() {}

    public static void main(String[] args) {
        // Seed defaults to 42; a non-numeric argument makes parseLong throw NumberFormatException.
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 42L;
        double distance = args.length > 1 ? Double.parseDouble(args[1]) : 400.0D;

        System.out.println("== NeoForge loads the mod ==");
        loadMod();
        // Only ids in the mod's namespace are kept, and only their paths are printed.
        System.out.println("blocks: " + ours(BuiltInRegistries.BLOCK.entries().keySet()));
        System.out.println("items: " + ours(BuiltInRegistries.ITEM.entries().keySet()));
        System.out.println("attachment types: " + NeoForgeRegistries.ATTACHMENT_TYPES.entries().keySet());
        // post hands back the event after the handlers have run, so the entries they added can be
        // read from it.
        BuildCreativeModeTabContentsEvent tab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.BUILDING_BLOCKS));
        System.out.println("Building Blocks tab: " + tab.getParentEntries());
        // orElseThrow fails here if the client entry class did not register a config screen
        // factory on the container.
        IConfigScreenFactory screens = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        System.out.println("config screen: " + screens.createScreen(container, null).getClass().getName());
        for (ModConfig config : container.getConfigs()) {
            System.out.println(config.getType() + " config:");
            // Groups values by the first element of their path, the section name; the
            // LinkedHashMap keeps sections in spec order, and each value prints through
            // describe(ConfigValue).
            config.getSpec().getValues().stream()
                    .collect(Collectors.groupingBy(value -> value.getPath().get(0), LinkedHashMap::new, Collectors.toList()))
                    .forEach((section, values) -> System.out.println("  [" + section + "] " + values.stream().map(Example::describe).collect(Collectors.joining(", "))));
        }

        System.out.println("== JourneyMap initializes the plugin ==");
        // Runs before any walk, so the mod can add waypoints through JOURNEYMAP from the first
        // tick on.
        new PixelmonLuckyBlocksJourneyMapPlugin().initialize(JOURNEYMAP);

        System.out.println("== Minecraft: a player logs in and walks " + distance + " blocks ==");
        // As a server owner would set them in the config file, so that a short walk triggers.
        LuckyBlocksConfig.SILLAGE_DE_CHANCE.checkpointDistanceBlocks().set(25.0D);
        // With a 25-block checkpoint, a 400-block walk crosses 16 checkpoints.
        LuckyBlocksConfig.SILLAGE_DE_CHANCE.guaranteedThresholdBlocks().set(100.0D);
        System.out.println("owner's config: checkpointDistanceBlocks=25, guaranteedThresholdBlocks=100");
        // The server writes into this map when it stops, and startServer with the same map reads
        // it back, which is how registry entries reach the restarted server.
        Map<String, CompoundTag> savedData = new HashMap<>();
        MinecraftServer server = startServer(seed, savedData);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        server.getPlayerList().placeNewPlayer(player);
        walk(server, player, distance);
        player.connection.sent.forEach(packet -> System.out.println("sent to the player: " + packet));
        player.chat.forEach(message -> System.out.println("chat: " + message));
        System.out.println("sounds: " + player.sounds);
        System.out.println("chance gauge: " + player.getData(ModAttachments.CHANCE_GAUGE));
        printPlacements(level, player);

        System.out.println("== The player breaks each placed block, then one of each kind ==");
        for (BlockPos pos : placements(level)) {
            breakBlock(server, player, pos);
        }
        // Same ten kinds, in the same order, as the Building Blocks tab list that ModLoadTest
        // checks.
        List<DeferredBlock<?>> kinds = List.of(ModBlocks.COMMON_LUCKY_BLOCK, ModBlocks.RARE_LUCKY_BLOCK, ModBlocks.MASTER_LUCKY_BLOCK,
                ModBlocks.SHINY_LUCKY_BLOCK, ModBlocks.LEGENDARY_LUCKY_BLOCK, ModBlocks.ITEM_LUCKY_BLOCK, ModBlocks.BOSS_LUCKY_BLOCK,
                ModBlocks.ALTERNATE_FORM_LUCKY_BLOCK, ModBlocks.JACKPOT_LUCKY_BLOCK, ModBlocks.SUPER_JACKPOT_LUCKY_BLOCK);
        for (int i = 0; i < kinds.size(); i++) {
            // Kinds are set 2 blocks apart along x at z = -10, away from the walk at z = 0.5 and
            // still on the floor; for example i = 3 lands at (6, 64, -10).
            BlockPos pos = new BlockPos(2 * i, GROUND_Y + 1, -10);
            level.setBlock(pos, kinds.get(i).get().defaultBlockState(), Block.UPDATE_ALL);
            breakBlock(server, player, pos);
        }
        printPlacements(level, player);
        // Lists the Pokemon that went straight into the party rather than into the level.
        System.out.println("party: " + StorageProxy.getPartyNow(player).party.stream().map(Example::describe).toList());

        System.out.println("== The player walks again, then game time passes waypointTimeoutMinutes ==");
        walk(server, player, distance);
        // Positions are captured before the sweep so their block states can be printed after it.
        List<BlockPos> placed = placements(level);
        printPlacements(level, player);
        // Minutes times 60 seconds times 20 ticks; a value of 30 would give 36000 ticks.
        long timeoutTicks = LuckyBlocksConfig.SILLAGE_DE_CHANCE.waypointTimeoutMinutes().get() * 60L * 20L;
        // The sweep runs every 5 minutes of game time, so one more period makes sure it has run.
        for (long tick = 0; tick < timeoutTicks + 6000; tick++) {
            // No player is passed, so only game time and the server tick event advance and the
            // player does not walk.
            tick(server, null);
        }
        printPlacements(level, player);
        System.out.println("blocks still in the world: " + placed.stream().map(level::getBlockState).toList());

        System.out.println("== The player walks again, then the server stops and starts ==");
        walk(server, player, distance);
        printPlacements(level, player);
        // Attachments are serialized before the stop because the player built after the restart is
        // a new object; deserializeAttachments on it restores the gauge.
        CompoundTag playerData = player.serializeAttachments();
        server.stopServer();
        System.out.println("saved data: " + savedData);
        // Same seed and the map filled by stopServer, so the registry comes back with the saved
        // entries.
        MinecraftServer restarted = startServer(seed, savedData);
        System.out.println("entries loaded: " + entries(restarted.overworld()));
        ServerPlayer back = new ServerPlayer(restarted.overworld(), "Steve");
        back.deserializeAttachments(playerData);
        System.out.println("chance gauge loaded with the player: " + back.getData(ModAttachments.CHANCE_GAUGE));
    }

    /** As NeoForge: constructs the mod's entry classes and fires registration, once per JVM. */
    static synchronized void loadMod() {
        // A second call, as from each test class, keeps the registries from receiving a second
        // registration pass.
        if (container != null) {
            return;
        }
        // Declares these mod ids as loaded before the mod's constructor runs.
        ModList.of(PixelmonLuckyBlocks.MODID, "neoforge", "minecraft", "pixelmon", "journeymap");
        modBus = BusBuilder.builder().build();
        container = new ModContainer();
        new PixelmonLuckyBlocks(modBus, container);
        new PixelmonLuckyBlocksClient(container);
        // Blocks are registered before items because each lucky block item wraps its block, which
        // ModLoadTest checks by identity.
        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));
    }

    /** As Minecraft: a server whose overworld has a floor of stone under the player's walk. */
    static MinecraftServer startServer(long seed, Map<String, CompoundTag> savedData) {
        MinecraftServer server = new MinecraftServer(seed, savedData);
        floor(server.overworld(), GROUND_Y, Blocks.STONE);
        return server;
    }

    /** A layer of this block at height y, under and around the player's walk. */
    static void floor(ServerLevel level, int y, Block block) {
        // x runs from -30 to 70 and z from -30 to 30, a 101 by 61 layer, which covers the wrapped
        // walk from x 0 to 40.
        for (int x = -30; x <= WALK_LENGTH + 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    /** As Minecraft: each tick the player walks 25 cm, which raises its walk statistic. */
    static void walk(MinecraftServer server, ServerPlayer player, double blocks) {
        // Steps 25 cm until blocks * 100 is reached, so a partial step still counts: 0.1 blocks
        // (10 cm) takes one 25 cm tick.
        for (int cm = 0; cm < blocks * 100; cm += CM_PER_TICK) {
            player.awardStat(Stats.WALK_ONE_CM, CM_PER_TICK);
            // Walked distance comes from the cumulative statistic, so it keeps growing across
            // calls to walk.
            double walked = player.getStats().getValue(Stats.CUSTOM.get(Stats.WALK_ONE_CM)) / 100.0D;
            // x wraps every 40 blocks to stay on the floor; for example 41.25 blocks walked puts
            // the player at x 1.25.
            player.setPos(walked % WALK_LENGTH, GROUND_Y + 1, 0.5D);
            tick(server, player);
        }
    }

    /** One server tick: game time advances, the player (if any) ticks, then the end-of-tick event. */
    static void tick(MinecraftServer server, ServerPlayer player) {
        // Game time advances first, so handlers in this tick see the new time.
        server.overworld().tickTime();
        if (player != null) {
            player.tickCount++;
            // The player event is posted before the server event, and tickCount is already raised
            // when it fires.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    /** The player breaks the block as the game does; returns what entered the level by the end of the tick. */
    static List<Entity> destroy(MinecraftServer server, ServerPlayer player, BlockPos pos) {
        // Only entities added at the end of the level's list since this index are returned, and
        // List.copyOf detaches the result from that list.
        List<Entity> all = server.overworld().getAllEntities();
        int before = all.size();
        player.gameMode.destroyBlock(pos);
        // One tick after the break, so anything added during the end-of-tick events counts as
        // entered.
        tick(server, player);
        return List.copyOf(all.subList(before, all.size()));
    }

    /** Breaks the block and prints what came of it. */
    static void breakBlock(MinecraftServer server, ServerPlayer player, BlockPos pos) {
        ServerLevel level = server.overworld();
        // Chat size is marked first so only messages from this break are printed.
        int chat = player.chat.size();
        // State is read before breaking, since afterwards the position is air or holds another
        // block.
        String broken = level.getBlockState(pos).toString();
        List<Entity> entered = destroy(server, player, pos);
        // Appends the new state only when the position is not air, as when a jackpot block turns
        // into a super jackpot block.
        System.out.println("broke " + broken + " at " + pos + (level.getBlockState(pos).isAir() ? "" : ", now " + level.getBlockState(pos)));
        for (Entity entity : entered) {
            // Any entity that is not a Pokemon is cast to ItemEntity; another entity type would
            // throw ClassCastException.
            System.out.println("  " + (entity instanceof PixelmonEntity pixelmon
                    ? "Pokemon " + describe(pixelmon.getPokemon()) + ", boss tier " + pixelmon.getBossTier()
                    : "dropped " + ((ItemEntity) entity).getItem()));
        }
        player.chat.subList(chat, player.chat.size()).forEach(message -> System.out.println("  chat: " + message));
    }

    static String describe(Pokemon pokemon) {
        // Legendary is checked before mythical and mythical before Ultra Beast, so only the first
        // match is shown.
        String kind = pokemon.getSpecies().isLegendary() ? " (legendary)" : pokemon.getSpecies().isMythical() ? " (mythical)"
                : pokemon.getSpecies().isUltraBeast() ? " (Ultra Beast)" : "";
        return pokemon.getSpecies().getName() + kind + " level " + pokemon.getPokemonLevel() + (pokemon.isShiny() ? " shiny" : "")
                + " IVs " + pokemon.getIVs().values() + " palette " + pokemon.getPalette()
                + " lucky-block spawn " + pokemon.getPersistentData().getBoolean(PokemonRewardHelper.LUCKY_BLOCK_SPAWN_NBT_KEY);
    }

    private static String describe(ModConfigSpec.ConfigValue<?> value) {
        String name = value.getPath().get(value.getPath().size() - 1) + "=" + value.get();
        // A value with no minimum prints as name=value; otherwise its range is appended, as in
        // checkpointDistanceBlocks=25.0 [1.0..10000.0].
        return value.getMin() == null ? name : name + " [" + value.getMin() + ".." + value.getMax() + "]";
    }

    private static List<String> ours(Set<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.getNamespace().equals(PixelmonLuckyBlocks.MODID)).map(ResourceLocation::getPath).toList();
    }

    /** The registry's entries, as it saves them. */
    static ListTag entries(ServerLevel level) {
        // Saves the registry into a fresh tag and reads its entries list of compound tags; a
        // missing list reads as empty.
        return SillageDeChanceRegistry.get(level).save(new CompoundTag(), null).getList("entries", Tag.TAG_COMPOUND);
    }

    static List<BlockPos> placements(ServerLevel level) {
        ListTag entries = entries(level);
        List<BlockPos> positions = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            // Each saved entry holds its block position as separate x, y and z ints.
            positions.add(new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z")));
        }
        return positions;
    }

    private static void printPlacements(ServerLevel level, ServerPlayer player) {
        System.out.println("registry: " + placements(level).stream().map(pos -> level.getBlockState(pos) + " at " + pos).toList());
        // Waypoints are looked up by the player's UUID.
        System.out.println("waypoints: " + JOURNEYMAP.getPlayerWaypoints(player.getUUID()));
    }
}
