// Stand-in for Minecraft 1.21.1's ServerPlayer: statistics, connection, break action, and the chat
// and sounds it was sent, kept for the host to read.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final List<Component> chat = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void awardStat(ResourceLocation stat, int amount) {
        stats.increment(this, Stats.CUSTOM.get(stat), amount);
    }

    @Override
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /** On respawn the game copies the old player's attachments that are kept on death. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        copyAttachmentsFrom(that, keepEverything);
    }
}
