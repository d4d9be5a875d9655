/*
 * Checks what loading the mod leaves behind: the ten blocks with their block items, the chance
 * gauge attachment, a single common config and the mod metadata file, the Building Blocks tab
 * contents in order, the client config screen, and the config's sections, defaults, ranges and
 * comments. It reuses the bus and container from the one-time load in the base class, while each
 * test still gets a fresh server and player.
 */
package com.example.pixelmonluckyblocks.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.registry.ModBlocks;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest extends HostTest {
    /**
     * Same order as the tab entries are expected in and as the kinds Example breaks.
     */
    private static final List<String> BLOCKS = List.of("common_lucky_block", "rare_lucky_block", "master_lucky_block", "shiny_lucky_block",
            "legendary_lucky_block", "item_lucky_block", "boss_lucky_block", "alternate_form_lucky_block", "jackpot_lucky_block",
            "super_jackpot_lucky_block");

    @Test
    void loadingRegistersBlocksItemsGaugeAndConfig() throws IOException {
        for (String name : BLOCKS) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(PixelmonLuckyBlocks.MODID, name);
            // The item under each id must be a BlockItem wrapping the very block registered under
            // that id; another item type fails the cast.
            assertSame(BuiltInRegistries.BLOCK.get(id), ((BlockItem) BuiltInRegistries.ITEM.get(id)).getBlock(), name);
        }
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse("hainypixelmonluckyblocks:chance_gauge")));
        // A fresh player's gauge starts at 0.
        assertEquals(0.0D, gauge(player));
        // The first config is the common one, bound to the same spec object the mod reads from.
        ModConfig config = Example.container.getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertSame(LuckyBlocksConfig.SPEC, config.getSpec());
        // The metadata file must name the mod id and reference the mixin config.
        try (InputStream toml = PixelmonLuckyBlocks.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            String text = new String(toml.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("modId=\"" + PixelmonLuckyBlocks.MODID + "\""));
            assertTrue(text.contains("config=\"hainypixelmonluckyblocks.mixins.json\""));
        }
    }

    @Test
    void buildingBlocksTabGetsTheTenItemsInOrder() {
        BuildCreativeModeTabContentsEvent tab = Example.modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.BUILDING_BLOCKS));
        // Exactly one stack of each of the ten blocks, in BLOCKS order.
        assertEquals(BLOCKS.stream().map(name -> "1 hainypixelmonluckyblocks:" + name).toList(),
                tab.getParentEntries().stream().map(Object::toString).toList());
        ResourceKey<net.minecraft.world.item.CreativeModeTab> otherTab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("tools_and_utilities"));
        // Any other tab receives nothing from the mod.
        assertTrue(Example.modBus.post(new BuildCreativeModeTabContentsEvent(otherTab)).getParentEntries().isEmpty());
    }

    @Test
    void clientRegistersTheConfigurationScreen() {
        IConfigScreenFactory factory = Example.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory builds a ConfigurationScreen even with a null parent screen.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(Example.container, null));
    }

    @Test
    void configHasItsSectionsDefaultsRangesAndIsReadLive() {
        List<ModConfigSpec.ConfigValue<?>> values = LuckyBlocksConfig.SPEC.getValues();
        // distinct on the first path element gives the section names in spec order.
        assertEquals(List.of("common", "rare", "master", "shiny", "legendary", "boss", "item", "alternate_form", "sillage_de_chance"),
                values.stream().map(value -> value.getPath().get(0)).distinct().toList());
        ModConfigSpec.ConfigValue<?> checkpoint = values.stream()
                .filter(value -> value.getPath().equals(List.of("sillage_de_chance", "checkpointDistanceBlocks"))).findFirst().orElseThrow();
        assertEquals(75.0D, checkpoint.getDefault());
        // checkpointDistanceBlocks defaults to 75 and is bounded to 1..10000.
        assertEquals(List.of(1.0D, 10000.0D), List.of(checkpoint.getMin(), checkpoint.getMax()));
        assertTrue(checkpoint.getComment().startsWith("Tous les combien de blocs"));
        // Every value carries a non-empty comment.
        assertTrue(values.stream().allMatch(value -> !value.getComment().isEmpty()));

        LuckyBlocksConfig.RARE.levelMin().set(77);
        LuckyBlocksConfig.RARE.levelMax().set(77);
        // Min and max both 77 fix the level, which shows the config is read when the block breaks
        // rather than at load.
        assertEquals(77, breakForPokemon(ModBlocks.RARE_LUCKY_BLOCK).getPokemonLevel());
    }
}
