// Stand-in for Minecraft 1.21.1's MapColor: the colours the mod's blocks use.
package net.minecraft.world.level.material;

public enum MapColor {
    GOLD, COLOR_LIGHT_BLUE, COLOR_PURPLE, DIAMOND, COLOR_RED, COLOR_GREEN, COLOR_BLACK, COLOR_MAGENTA, COLOR_ORANGE, COLOR_PINK, STONE, WATER
}
