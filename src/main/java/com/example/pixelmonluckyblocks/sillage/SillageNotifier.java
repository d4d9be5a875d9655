package com.example.pixelmonluckyblocks.sillage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Notification de declenchement du Sillage de Chance : title/subtitle, message de chat et son, pour le seul joueur concerne. */
public final class SillageNotifier {

    /**
     * 10, 60 and 20 ticks: half a second to fade in, three seconds on screen, one second to fade
     * out.
     */
    private static final int TITLE_FADE_IN_TICKS = 10;
    private static final int TITLE_STAY_TICKS = 60;
    private static final int TITLE_FADE_OUT_TICKS = 20;

    private SillageNotifier() {}

    /**
     * Paquets envoyes a un seul joueur donne = visible uniquement par ce joueur. {@code blockCount} = nombre de blocs reellement
     * places pour ce declenchement.
     */
    public static void notifyTrigger(ServerPlayer player, int blockCount) {
        Component title = Component.literal("✦ Sillage de Chance ✦").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        Component message = Component.literal(
                blockCount == 1 ? "1 Lucky Block est apparu près de toi !" : blockCount + " Lucky Blocks sont apparus près de toi !");

        // The timing packet is sent first so that it applies to the title that follows.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(TITLE_FADE_IN_TICKS, TITLE_STAY_TICKS, TITLE_FADE_OUT_TICKS));
        player.connection.send(new ClientboundSetTitleTextPacket(title));
        player.connection.send(new ClientboundSetSubtitleTextPacket(message));

        player.sendSystemMessage(message);

        // playNotifySound is heard only by this player.
        player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
