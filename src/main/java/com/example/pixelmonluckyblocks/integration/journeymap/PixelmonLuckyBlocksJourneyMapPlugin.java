package com.example.pixelmonluckyblocks.integration.journeymap;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;

import javax.annotation.Nullable;

import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;

/**
 * Point d'entree de l'API serveur JourneyMap ({@link journeymap.api.v2.server.IServerPlugin}).
 *
 * JourneyMap decouvre cette classe via l'annotation ci-dessous ; on conserve l'IServerAPI
 * recu dans initialize(...).
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class PixelmonLuckyBlocksJourneyMapPlugin implements IServerPlugin {

    /**
     * The field is volatile because initialize writes it from JourneyMap's call while game code
     * reads it, so every read sees the latest assigned instance.
     */
    @Nullable
    private static volatile IServerAPI serverApi;

    /**
     * This must match the id passed to WaypointFactory.createWaypoint in JourneyMapIntegration.
     */
    public String getModId() {
        return "hainypixelmonluckyblocks";
    }

    @Override
    public void initialize(IServerAPI jmServerApi) {
        serverApi = jmServerApi;
        PixelmonLuckyBlocks.LOGGER.info("[PixelmonLuckyBlocks] JourneyMap detecte cote serveur : les blocs du Sillage de Chance auront un waypoint.");
    }

    /**
     * Null tant que JourneyMap n'a pas initialise ce plugin.
     */
    @Nullable
    static IServerAPI api() {
        return serverApi;
    }
}
