// Stand-in for Minecraft 1.21.1's Stat: a statistic of one type.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
