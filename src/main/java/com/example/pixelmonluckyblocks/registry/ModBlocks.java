/*
 * Declares the mod's ten lucky-block types as deferred registry entries, each built from shared
 * block properties and, for eight of them, a LuckyBlocksConfig entry. The static initializer fills
 * every holder when the class first loads. The blocks themselves exist only after register hands
 * the register to the mod event bus, so the holders resolve to real blocks only once registration
 * has run. ModItems reads these holders to create the matching block items.
 */
package com.example.pixelmonluckyblocks.registry;

import com.example.pixelmonluckyblocks.blocks.AlternateFormLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.BossLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.ItemLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.JackpotLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.LegendaryLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.RandomPokemonLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.ShinyLuckyBlock;
import com.example.pixelmonluckyblocks.blocks.SuperJackpotLuckyBlock;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
	/**
	 * Block register for the mod's namespace; it is assigned first in the static initializer
	 * because every registerBlock call below goes through it.
	 */
	public static final DeferredRegister.Blocks BLOCKS;
	/**
	 * Each holder is a lazy reference that resolves to its block only once the block registry has
	 * been filled.
	 */
	public static final DeferredBlock<RandomPokemonLuckyBlock> COMMON_LUCKY_BLOCK;
	public static final DeferredBlock<RandomPokemonLuckyBlock> RARE_LUCKY_BLOCK;
	public static final DeferredBlock<RandomPokemonLuckyBlock> MASTER_LUCKY_BLOCK;
	public static final DeferredBlock<ShinyLuckyBlock> SHINY_LUCKY_BLOCK;
	public static final DeferredBlock<LegendaryLuckyBlock> LEGENDARY_LUCKY_BLOCK;
	public static final DeferredBlock<ItemLuckyBlock> ITEM_LUCKY_BLOCK;
	public static final DeferredBlock<BossLuckyBlock> BOSS_LUCKY_BLOCK;
	public static final DeferredBlock<AlternateFormLuckyBlock> ALTERNATE_FORM_LUCKY_BLOCK;
	public static final DeferredBlock<JackpotLuckyBlock> JACKPOT_LUCKY_BLOCK;
	public static final DeferredBlock<SuperJackpotLuckyBlock> SUPER_JACKPOT_LUCKY_BLOCK;

	private ModBlocks() {}

	/**
	 * Must be called during mod setup with the mod event bus; without it none of the blocks below
	 * reach the game registry.
	 */
	public static void register(IEventBus modEventBus) {
		BLOCKS.register(modEventBus);
	}

	static {
		BLOCKS = DeferredRegister.createBlocks("hainypixelmonluckyblocks");
		// The three random-Pokémon tiers share one class and differ only in config entry, map
		// colour and explosion resistance (6, 8, 10). Every block here breaks with hardness 0.5,
		// skips occlusion culling and has no loot table, so mining one drops nothing from a loot
		// table.
		COMMON_LUCKY_BLOCK = BLOCKS.registerBlock("common_lucky_block", properties -> new RandomPokemonLuckyBlock(properties, LuckyBlocksConfig.COMMON), BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).noOcclusion().strength(0.5F, 6.0F).noLootTable());
		RARE_LUCKY_BLOCK = BLOCKS.registerBlock("rare_lucky_block", properties -> new RandomPokemonLuckyBlock(properties, LuckyBlocksConfig.RARE), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).noOcclusion().strength(0.5F, 8.0F).noLootTable());
		MASTER_LUCKY_BLOCK = BLOCKS.registerBlock("master_lucky_block", properties -> new RandomPokemonLuckyBlock(properties, LuckyBlocksConfig.MASTER), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE).noOcclusion().strength(0.5F, 10.0F).noLootTable());
		SHINY_LUCKY_BLOCK = BLOCKS.registerBlock("shiny_lucky_block", properties -> new ShinyLuckyBlock(properties, LuckyBlocksConfig.SHINY), BlockBehaviour.Properties.of().mapColor(MapColor.DIAMOND).noOcclusion().strength(0.5F, 12.0F).noLootTable());
		LEGENDARY_LUCKY_BLOCK = BLOCKS.registerBlock("legendary_lucky_block", properties -> new LegendaryLuckyBlock(properties, LuckyBlocksConfig.LEGENDARY), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).noOcclusion().strength(0.5F, 14.0F).noLootTable());
		ITEM_LUCKY_BLOCK = BLOCKS.registerBlock("item_lucky_block", properties -> new ItemLuckyBlock(properties, LuckyBlocksConfig.ITEM), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).noOcclusion().strength(0.5F, 7.0F).noLootTable());
		BOSS_LUCKY_BLOCK = BLOCKS.registerBlock("boss_lucky_block", properties -> new BossLuckyBlock(properties, LuckyBlocksConfig.BOSS), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).noOcclusion().strength(0.5F, 14.0F).noLootTable());
		ALTERNATE_FORM_LUCKY_BLOCK = BLOCKS.registerBlock("alternate_form_lucky_block", properties -> new AlternateFormLuckyBlock(properties, LuckyBlocksConfig.ALTERNATE_FORM), BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_MAGENTA).noOcclusion().strength(0.5F, 14.0F).noLootTable());
		// The two jackpot blocks are built by constructor reference, so their constructors take
		// only the properties and get no config entry from here.
		JACKPOT_LUCKY_BLOCK = BLOCKS.registerBlock("jackpot_lucky_block", JackpotLuckyBlock::new, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).noOcclusion().strength(0.5F, 14.0F).noLootTable());
		SUPER_JACKPOT_LUCKY_BLOCK = BLOCKS.registerBlock("super_jackpot_lucky_block", SuperJackpotLuckyBlock::new, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PINK).noOcclusion().strength(0.5F, 14.0F).noLootTable());
	}
}
