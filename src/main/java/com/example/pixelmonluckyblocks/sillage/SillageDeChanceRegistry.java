/*
 * Keeps a record of the lucky blocks placed by the chance trail, stored as saved data of the
 * overworld so that one instance serves every dimension. Each entry is keyed by dimension plus
 * block position. registerPlacement and removePlacement change the map and mark the data dirty so
 * the game writes it at the next save. sweepExpired drops entries whose age has reached the
 * timeout, and also removes their JourneyMap waypoint when that mod is loaded. save and load
 * convert the map to an "entries" list of compound tags and back.
 */
package com.example.pixelmonluckyblocks.sillage;

import com.example.pixelmonluckyblocks.integration.journeymap.JourneyMapIntegration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Registre des Lucky Blocks places par le Sillage de Chance, indexes par position globale (dimension + {@link BlockPos}), persiste
 * comme {@code SavedData} de l'overworld.
 */
public class SillageDeChanceRegistry extends SavedData {

    /**
     * The dimension and pos are kept in the value as well as in the GlobalPos key, so save can
     * write them from the values alone; waypointGuid is null when no waypoint was created for the
     * placement.
     */
    public record Entry(
            ResourceKey<Level> dimension,
            BlockPos pos,
            UUID ownerUUID,
            @Nullable String waypointGuid,
            long placedGameTime
    ) {}

    private static final String DATA_NAME = "sillage_de_chance";

    /**
     * The data storage calls the constructor when nothing is saved yet and load when a saved tag
     * already exists.
     */
    public static final Factory<SillageDeChanceRegistry> FACTORY =
            new Factory<>(SillageDeChanceRegistry::new, SillageDeChanceRegistry::load);

    /**
     * Because the key is the GlobalPos, there is at most one entry per block per dimension, and
     * registering the same spot again replaces the older entry.
     */
    private final Map<GlobalPos, Entry> entries = new HashMap<>();

    public static SillageDeChanceRegistry get(ServerLevel anyLevel) {
        // Always resolves through the overworld's storage, so a call made with a Nether or End
        // level still returns the single shared registry.
        return anyLevel.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public void registerPlacement(ResourceKey<Level> dimension, BlockPos pos, UUID ownerUUID, @Nullable String waypointGuid, long placedGameTime) {
        entries.put(GlobalPos.of(dimension, pos), new Entry(dimension, pos, ownerUUID, waypointGuid, placedGameTime));
        setDirty();
    }

    /**
     * @return l'entree supprimee, ou {@code null} si cette position n'est pas (plus) suivie.
     */
    @Nullable
    public Entry removePlacement(ResourceKey<Level> dimension, BlockPos pos) {
        // Without setDirty, changes to the map would stay in memory and be lost at the next
        // restart.
        Entry removed = entries.remove(GlobalPos.of(dimension, pos));
        if (removed != null) setDirty();
        return removed;
    }

    /** Nettoyage groupe des entrees trop vieilles (et de leur waypoint) -- appele a intervalle regulier par le handler. */
    public void sweepExpired(long currentGameTime, long timeoutTicks) {
        // Keys are gathered first and removed in a second pass, because removing from the map
        // while iterating its entrySet would throw ConcurrentModificationException.
        List<GlobalPos> expiredKeys = new ArrayList<>();
        for (Map.Entry<GlobalPos, Entry> mapEntry : entries.entrySet()) {
            // The age check is inclusive: with a 30 minute timeout (36000 ticks), an entry placed
            // at tick 1000 expires as soon as the current time reaches 37000.
            if ((currentGameTime - mapEntry.getValue().placedGameTime()) >= timeoutTicks) {
                expiredKeys.add(mapEntry.getKey());
            }
        }
        if (expiredKeys.isEmpty()) return;

        for (GlobalPos key : expiredKeys) {
            Entry entry = entries.remove(key);
            if (entry != null && JourneyMapIntegration.JOURNEYMAP_LOADED) {
                JourneyMapIntegration.removeWaypoint(entry.ownerUUID(), entry.waypointGuid());
            }
        }
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Entry entry : entries.values()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString("dimension", entry.dimension().location().toString());
            entryTag.putInt("x", entry.pos().getX());
            entryTag.putInt("y", entry.pos().getY());
            entryTag.putInt("z", entry.pos().getZ());
            entryTag.putUUID("owner", entry.ownerUUID());
            // A null guid is simply left out; load restores it as null by checking whether the key
            // is present.
            if (entry.waypointGuid() != null) entryTag.putString("waypointGuid", entry.waypointGuid());
            entryTag.putLong("placedGameTime", entry.placedGameTime());
            list.add(entryTag);
        }
        tag.put("entries", list);
        return tag;
    }

    private static SillageDeChanceRegistry load(CompoundTag tag, HolderLookup.Provider registries) {
        SillageDeChanceRegistry registry = new SillageDeChanceRegistry();
        ListTag list = tag.getList("entries", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.getCompound(i);
            ResourceKey<Level> dimension = ResourceKey.create(
                    Registries.DIMENSION, ResourceLocation.parse(entryTag.getString("dimension")));
            BlockPos pos = new BlockPos(entryTag.getInt("x"), entryTag.getInt("y"), entryTag.getInt("z"));
            UUID ownerUUID = entryTag.getUUID("owner");
            String waypointGuid = entryTag.contains("waypointGuid") ? entryTag.getString("waypointGuid") : null;
            long placedGameTime = entryTag.getLong("placedGameTime");
            // Entries are put into the map directly without setDirty, since freshly loaded data
            // already matches what is on disk.
            registry.entries.put(GlobalPos.of(dimension, pos), new Entry(dimension, pos, ownerUUID, waypointGuid, placedGameTime));
        }
        return registry;
    }
}
