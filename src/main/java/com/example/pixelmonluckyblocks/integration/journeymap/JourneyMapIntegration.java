package com.example.pixelmonluckyblocks.integration.journeymap;

import java.util.UUID;

import javax.annotation.Nullable;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.server.IServerAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Facade entre le mod de base et l'integration JourneyMap cote serveur (optionnelle).
 */
public final class JourneyMapIntegration {

    /**
     * This colour is applied to every waypoint this class creates.
     */
    private static final int WAYPOINT_COLOR = 0xFFD700;

    /**
     * Faux si JourneyMap est absent.
     */
    public static final boolean JOURNEYMAP_LOADED = ModList.get().isLoaded("journeymap");

    private JourneyMapIntegration() {}

    /**
     * Cree un waypoint JourneyMap (avec balise) pour ce joueur seulement.
     *
     * @return le GUID du waypoint cree (clef pour le supprimer plus tard via
     *         {@link #removeWaypoint}), ou null si JourneyMap n'est pas (encore) initialise.
     */
    @Nullable
    public static String addWaypoint(ServerPlayer player, BlockPos pos, ResourceKey<Level> dimension, String tierDisplayName) {
        // This stays null until JourneyMap calls the plugin's initialize. Callers must then accept
        // a null GUID and have no waypoint to remove later.
        IServerAPI api = PixelmonLuckyBlocksJourneyMapPlugin.api();
        if (api == null) {
            return null;
        }
        // The first argument is the same id that the plugin's getModId returns.
        Waypoint waypoint = WaypointFactory.createWaypoint(
                "hainypixelmonluckyblocks",
                pos,
                "Lucky Block (" + tierDisplayName + ")",
                dimension,
                false
        );
        waypoint.setColor(WAYPOINT_COLOR);
        waypoint.setShowBeacon(true);
        // The waypoint is registered under this player's UUID, which is the same UUID
        // removeWaypoint needs to delete it.
        api.addPlayerWaypoint(player.getUUID(), waypoint);
        // This GUID is the only handle for deleting the waypoint later. If it is lost, the
        // waypoint stays in place.
        return waypoint.getGuid();
    }

    /**
     * Supprime un waypoint precedemment cree par {@link #addWaypoint}, pour le seul joueur
     * proprietaire. No-op silencieux si le GUID est null ou si JourneyMap n'est pas disponible.
     */
    public static void removeWaypoint(UUID ownerUUID, @Nullable String waypointGuid) {
        // The null GUID is checked first, so a block placed while JourneyMap was unavailable skips
        // the API lookup entirely.
        if (waypointGuid == null) {
            return;
        }
        IServerAPI api = PixelmonLuckyBlocksJourneyMapPlugin.api();
        if (api == null) {
            return;
        }
        api.deletePlayerWaypoint(ownerUUID, waypointGuid);
    }
}
