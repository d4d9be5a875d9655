// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final String name;

    protected Player(Level level, String name) {
        // Offline-mode UUID, as the game derives it from the name.
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public abstract void sendSystemMessage(Component message);
}
