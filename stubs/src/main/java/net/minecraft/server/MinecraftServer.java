// Stand-in for Minecraft 1.21.1's MinecraftServer: an overworld and a player list. Its saved data
// goes to the files map handed in, which the host keeps to start the server again.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(long seed, Map<String, CompoundTag> savedDataFiles) {
        overworld = new ServerLevel(this, Level.OVERWORLD, seed, new DimensionDataStorage(savedDataFiles));
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void stopServer() {
        overworld.getDataStorage().save();
    }
}
