package com.example.pixelmonluckyblocks.example;

import com.example.pixelmonluckyblocks.attachment.ModAttachments;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.config.SillageDeChanceConfig;
import com.example.pixelmonluckyblocks.integration.journeymap.PixelmonLuckyBlocksJourneyMapPlugin;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The host's part for a test: the mod loaded once per JVM, then a fresh server, config and player per test. */
abstract class HostTest {
    static final SillageDeChanceConfig SILLAGE = LuckyBlocksConfig.SILLAGE_DE_CHANCE;
    static final BlockPos BREAK_POS = new BlockPos(0, Example.GROUND_Y + 1, -10);
    private static int servers;

    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void loadMod() {
        Example.loadMod();
    }

    @BeforeEach
    void startServer() {
        LuckyBlocksConfig.SPEC.getValues().forEach(HostTest::reset);
        new PixelmonLuckyBlocksJourneyMapPlugin().initialize(Example.JOURNEYMAP);
        server = Example.startServer(servers++, new HashMap<>());
        level = server.overworld();
        player = login(server);
    }

    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** A new player logs in, standing on the floor. */
    ServerPlayer login(MinecraftServer server) {
        ServerPlayer newPlayer = new ServerPlayer(server.overworld(), "player" + servers + "_" + server.getPlayerList().getPlayers().size());
        newPlayer.setPos(0.5D, Example.GROUND_Y + 1, 0.5D);
        server.getPlayerList().placeNewPlayer(newPlayer);
        return newPlayer;
    }

    /** The player breaks a block of this kind on the floor; returns what entered the level by the end of the tick. */
    List<Entity> breakBlock(DeferredBlock<?> block) {
        level.setBlock(BREAK_POS, block.get().defaultBlockState(), Block.UPDATE_ALL);
        return Example.destroy(server, player, BREAK_POS);
    }

    Pokemon breakForPokemon(DeferredBlock<?> block) {
        return ((PixelmonEntity) breakBlock(block).get(0)).getPokemon();
    }

    static List<String> stacks(List<Entity> entities) {
        return entities.stream().map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
    }

    static boolean special(Pokemon pokemon) {
        return pokemon.getSpecies().isLegendary() || pokemon.getSpecies().isMythical() || pokemon.getSpecies().isUltraBeast();
    }

    /** The player moves this far, then ticks 10 times: one poll of its distance statistics. */
    void move(ServerPlayer mover, int cm) {
        mover.awardStat(Stats.WALK_ONE_CM, cm);
        for (int i = 0; i < 10; i++) {
            Example.tick(server, mover);
        }
    }

    double gauge(ServerPlayer holder) {
        return holder.getData(ModAttachments.CHANCE_GAUGE);
    }
}
