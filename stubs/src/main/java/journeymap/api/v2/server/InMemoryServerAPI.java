// Stand-in for JourneyMap's server side: keeps each player's waypoints, for the host to hand to plugins.
package journeymap.api.v2.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

public class InMemoryServerAPI implements IServerAPI {
    private final Map<UUID, List<Waypoint>> waypoints = new HashMap<>();

    @Override
    public void addPlayerWaypoint(UUID playerId, Waypoint waypoint) {
        getPlayerWaypoints(playerId).add(waypoint);
    }

    @Override
    public void deletePlayerWaypoint(UUID playerId, String guid) {
        getPlayerWaypoints(playerId).removeIf(waypoint -> waypoint.getGuid().equals(guid));
    }

    public List<Waypoint> getPlayerWaypoints(UUID playerId) {
        return waypoints.computeIfAbsent(playerId, id -> new ArrayList<>());
    }
}
