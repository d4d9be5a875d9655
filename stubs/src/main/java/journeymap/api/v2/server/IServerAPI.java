// Stand-in for JourneyMap API v2's server API: each player's waypoints.
package journeymap.api.v2.server;

import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

public interface IServerAPI {
    void addPlayerWaypoint(UUID playerId, Waypoint waypoint);

    void deletePlayerWaypoint(UUID playerId, String guid);
}
