/*
 * Registers a plain BlockItem for each of the ten lucky blocks so they can be held, placed and
 * shown in inventories. Each item reuses its block's id and points at the ModBlocks holder, so
 * reading these fields first loads ModBlocks. Register must still be handed the mod event bus for
 * the items to exist.
 */
package com.example.pixelmonluckyblocks.registry;

import net.minecraft.world.item.BlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	/**
	 * Uses the same namespace as the block register; that shared namespace plus the matching names
	 * makes each item id equal its block id.
	 */
	public static final DeferredRegister.Items ITEMS;
	public static final DeferredItem<BlockItem> COMMON_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> RARE_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> MASTER_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> SHINY_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> LEGENDARY_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> ITEM_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> BOSS_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> ALTERNATE_FORM_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> JACKPOT_LUCKY_BLOCK_ITEM;
	public static final DeferredItem<BlockItem> SUPER_JACKPOT_LUCKY_BLOCK_ITEM;

	private ModItems() {}

	public static void register(IEventBus modEventBus) {
		ITEMS.register(modEventBus);
	}

	static {
		ITEMS = DeferredRegister.createItems("hainypixelmonluckyblocks");
		// registerSimpleBlockItem builds the BlockItem from the block holder with default item
		// properties.
		COMMON_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("common_lucky_block", ModBlocks.COMMON_LUCKY_BLOCK);
		RARE_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("rare_lucky_block", ModBlocks.RARE_LUCKY_BLOCK);
		MASTER_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("master_lucky_block", ModBlocks.MASTER_LUCKY_BLOCK);
		SHINY_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("shiny_lucky_block", ModBlocks.SHINY_LUCKY_BLOCK);
		LEGENDARY_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("legendary_lucky_block", ModBlocks.LEGENDARY_LUCKY_BLOCK);
		ITEM_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("item_lucky_block", ModBlocks.ITEM_LUCKY_BLOCK);
		BOSS_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("boss_lucky_block", ModBlocks.BOSS_LUCKY_BLOCK);
		ALTERNATE_FORM_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("alternate_form_lucky_block", ModBlocks.ALTERNATE_FORM_LUCKY_BLOCK);
		JACKPOT_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("jackpot_lucky_block", ModBlocks.JACKPOT_LUCKY_BLOCK);
		SUPER_JACKPOT_LUCKY_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("super_jackpot_lucky_block", ModBlocks.SUPER_JACKPOT_LUCKY_BLOCK);
	}
}
