// Stand-in for Minecraft 1.21.1's SoundEvents: the sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = new SoundEvent(ResourceLocation.withDefaultNamespace("ui.toast.challenge_complete"));

    private SoundEvents() {}
}
