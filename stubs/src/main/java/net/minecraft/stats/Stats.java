// Stand-in for Minecraft 1.21.1's Stats: the custom distance statistics, in centimetres.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the distance statistics are defined here, unlike the game's Stats, which also declares many
 * others such as JUMP and DEATHS.
 */
public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation WALK_ONE_CM = ResourceLocation.withDefaultNamespace("walk_one_cm");
    public static final ResourceLocation SPRINT_ONE_CM = ResourceLocation.withDefaultNamespace("sprint_one_cm");
    public static final ResourceLocation CROUCH_ONE_CM = ResourceLocation.withDefaultNamespace("crouch_one_cm");
    public static final ResourceLocation SWIM_ONE_CM = ResourceLocation.withDefaultNamespace("swim_one_cm");
    public static final ResourceLocation CLIMB_ONE_CM = ResourceLocation.withDefaultNamespace("climb_one_cm");
    public static final ResourceLocation BOAT_ONE_CM = ResourceLocation.withDefaultNamespace("boat_one_cm");
    public static final ResourceLocation HORSE_ONE_CM = ResourceLocation.withDefaultNamespace("horse_one_cm");
    public static final ResourceLocation MINECART_ONE_CM = ResourceLocation.withDefaultNamespace("minecart_one_cm");
    public static final ResourceLocation AVIATE_ONE_CM = ResourceLocation.withDefaultNamespace("aviate_one_cm");
    public static final ResourceLocation STRIDER_ONE_CM = ResourceLocation.withDefaultNamespace("strider_one_cm");
    public static final ResourceLocation PIG_ONE_CM = ResourceLocation.withDefaultNamespace("pig_one_cm");

    private Stats() {}
}
