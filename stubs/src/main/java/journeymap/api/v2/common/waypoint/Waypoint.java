// Stand-in for JourneyMap API v2's Waypoint.
package journeymap.api.v2.common.waypoint;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Waypoint {
    private final String guid = UUID.randomUUID().toString();
    private final String modId;
    private final BlockPos pos;
    private final String name;
    private final ResourceKey<Level> dimension;
    private int color;
    private boolean showBeacon;

    Waypoint(String modId, BlockPos pos, String name, ResourceKey<Level> dimension) {
        this.modId = modId;
        this.pos = pos;
        this.name = name;
        this.dimension = dimension;
    }

    public String getGuid() {
        return guid;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setShowBeacon(boolean showBeacon) {
        this.showBeacon = showBeacon;
    }

    @Override
    public String toString() {
        return String.format("%s '%s' at %s in %s, colour #%06X, beacon %s, guid %s", modId, name, pos, dimension.location(), color, showBeacon, guid);
    }
}
