package com.example.pixelmonluckyblocks.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Donnees attachees aux joueurs par le mod, sous le meme namespace que les blocs.
 */
public final class ModAttachments {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "hainypixelmonluckyblocks");

	/**
	 * Jauge du Sillage de Chance, en blocs parcourus (0 au depart). Sauvegardee avec le joueur et
	 * conservee a la mort : elle n'est jamais remise a 0, seulement multipliee par
	 * gaugeRetentionFraction.
	 */
	public static final Supplier<AttachmentType<Double>> CHANCE_GAUGE = ATTACHMENT_TYPES.register("chance_gauge",
			() -> AttachmentType.builder(() -> 0.0D).serialize(Codec.DOUBLE).copyOnDeath().build());

	private ModAttachments() {}

	/**
	 * Call once on the mod event bus, alongside ModBlocks.register.
	 */
	public static void register(IEventBus modEventBus) {
		ATTACHMENT_TYPES.register(modEventBus);
	}
}
