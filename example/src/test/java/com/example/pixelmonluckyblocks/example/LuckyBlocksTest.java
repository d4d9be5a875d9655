/*
 * Checks each lucky block kind's reward by forcing config values, breaking the block at BREAK_POS
 * and asserting on what entered the level, the player's party or the chat. The base class resets
 * config to defaults and starts a fresh server and player before each test, so values set here do
 * not carry over. Chances of 0 and 1 and zero weights make random draws deterministic, and loops
 * are used where a draw must be seen to vary. It also checks that breaking a tracked block clears
 * its registry entry and waypoint, and checks the poke-ball level redirect together with the mixin
 * config file.
 */
package com.example.pixelmonluckyblocks.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pixelmonluckyblocks.config.LuckyBlockTierConfig;
import com.example.pixelmonluckyblocks.config.LuckyBlocksConfig;
import com.example.pixelmonluckyblocks.integration.journeymap.JourneyMapIntegration;
import com.example.pixelmonluckyblocks.mixin.EmptyPokeBallEntityLevelCheckMixin;
import com.example.pixelmonluckyblocks.pixelmon.AlternateFormsData;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;
import com.example.pixelmonluckyblocks.registry.ModBlocks;
import com.example.pixelmonluckyblocks.sillage.SillageDeChanceRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonBuilder;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.Test;

class LuckyBlocksTest extends HostTest {

    @Test
    void commonRareAndMasterSpawnAMarkedPokemonOfTheirTier() {
        // Legendary chance 0 keeps the common block to ordinary species and shiny chance 1 forces
        // shiny, as the extra common break at the end checks.
        LuckyBlocksConfig.COMMON.legendaryChance().set(0.0D);
        LuckyBlocksConfig.COMMON.shinyChance().set(1.0D);
        List<DeferredBlock<?>> blocks = List.of(ModBlocks.COMMON_LUCKY_BLOCK, ModBlocks.RARE_LUCKY_BLOCK, ModBlocks.MASTER_LUCKY_BLOCK);
        List<LuckyBlockTierConfig> tiers = List.of(LuckyBlocksConfig.COMMON, LuckyBlocksConfig.RARE, LuckyBlocksConfig.MASTER);
        for (int i = 0; i < blocks.size(); i++) {
            // The first entity to enter the level is taken to be the spawned Pokemon.
            PixelmonEntity entity = (PixelmonEntity) breakBlock(blocks.get(i)).get(0);
            Pokemon pokemon = entity.getPokemon();
            LuckyBlockTierConfig tier = tiers.get(i);
            // The Pokemon appears at the position of the broken block.
            assertEquals(BREAK_POS, entity.blockPosition());
            // Both ends of the tier's level range count as inside.
            assertTrue(pokemon.getPokemonLevel() >= tier.levelMin().get() && pokemon.getPokemonLevel() <= tier.levelMax().get());
            assertTrue(pokemon.getIVs().values().stream().allMatch(iv -> iv >= tier.ivMin().get() && iv <= tier.ivMax().get()));
            // Every spawned Pokemon carries the lucky-block marker in its persistent data.
            assertTrue(pokemon.getPersistentData().getBoolean(PokemonRewardHelper.LUCKY_BLOCK_SPAWN_NBT_KEY));
        }
        Pokemon common = breakForPokemon(ModBlocks.COMMON_LUCKY_BLOCK);
        assertTrue(common.isShiny());
        assertFalse(special(common));
    }

    @Test
    void shinyBlockIsAlwaysShinyWithTheConfiguredLegendaryChance() {
        // The same block is broken with legendary chance 0 and then 1; shiny must hold both times.
        LuckyBlocksConfig.SHINY.legendaryChance().set(0.0D);
        Pokemon ordinary = breakForPokemon(ModBlocks.SHINY_LUCKY_BLOCK);
        LuckyBlocksConfig.SHINY.legendaryChance().set(1.0D);
        Pokemon legendary = breakForPokemon(ModBlocks.SHINY_LUCKY_BLOCK);
        assertTrue(ordinary.isShiny() && legendary.isShiny());
        assertFalse(special(ordinary));
        assertTrue(special(legendary));
    }

    @Test
    void legendaryBlockAlwaysGivesASpecialSpecies() {
        // Shiny chance 1 means each of ten draws must be shiny as well as special; the species
        // name is the failure message.
        LuckyBlocksConfig.LEGENDARY.shinyChance().set(1.0D);
        for (int i = 0; i < 10; i++) {
            Pokemon pokemon = breakForPokemon(ModBlocks.LEGENDARY_LUCKY_BLOCK);
            assertTrue(special(pokemon), pokemon.getSpecies().getName());
            assertTrue(pokemon.isShiny());
        }
    }

    @Test
    void bossBlockAppliesABossTierByWeight() {
        // With default weights the tier id must be one of the six.
        assertTrue(Set.of("common", "uncommon", "rare", "epic", "legendary", "ultimate").contains(bossTier()));
        LuckyBlocksConfig.BOSS.commonWeight().set(0);
        LuckyBlocksConfig.BOSS.uncommonWeight().set(0);
        LuckyBlocksConfig.BOSS.rareWeight().set(0);
        LuckyBlocksConfig.BOSS.legendaryWeight().set(0);
        // Every weight but epic is zero, so epic is the only tier that can be drawn.
        LuckyBlocksConfig.BOSS.ultimateWeight().set(0);
        assertEquals("epic", bossTier());
        // With all six weights at zero no tier is applied and getBossTier returns null.
        LuckyBlocksConfig.BOSS.epicWeight().set(0);
        assertNull(bossTier());
    }

    private String bossTier() {
        PixelmonEntity entity = (PixelmonEntity) breakBlock(ModBlocks.BOSS_LUCKY_BLOCK).get(0);
        // Returns the tier id, or null when no tier was applied.
        return entity.getBossTier() == null ? null : entity.getBossTier().getID();
    }

    @Test
    void itemBlockDropsOneItemOfTheTierDrawn() {
        LuckyBlocksConfig.ITEM.commonWeight().set(0);
        LuckyBlocksConfig.ITEM.uncommonWeight().set(0);
        // Zero weights for the other three tiers leave only the very rare tier.
        LuckyBlocksConfig.ITEM.rareWeight().set(0);
        // The test expects all seven of these stacks, and no other, to show up across the 60
        // breaks.
        Set<String> veryRare = Set.of("1 pixelmon:master_ball", "1 pixelmon:cherish_ball", "1 minecraft:totem_of_undying",
                "1 hainypixelmonluckyblocks:legendary_lucky_block", "1 hainypixelmonluckyblocks:shiny_lucky_block",
                "1 hainypixelmonluckyblocks:boss_lucky_block", "1 hainypixelmonluckyblocks:alternate_form_lucky_block");
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            List<String> dropped = stacks(breakBlock(ModBlocks.ITEM_LUCKY_BLOCK));
            // Each break drops exactly one stack.
            assertEquals(1, dropped.size());
            seen.add(dropped.get(0));
        }
        assertEquals(veryRare, seen);
    }

    @Test
    void uncommonTierDrawsNatureMintsAtTheirOwnWeightAndNoWeightDropsNothing() {
        LuckyBlocksConfig.ITEM.commonWeight().set(0);
        LuckyBlocksConfig.ITEM.rareWeight().set(0);
        LuckyBlocksConfig.ITEM.veryRareWeight().set(0);
        // Only the uncommon tier is weighted, and the mints inside it start at weight 0, so no
        // mint may appear in 20 draws; at weight 1000 one must.
        LuckyBlocksConfig.ITEM.uncommonMintWeight().set(0);
        assertFalse(mintDrawn());
        LuckyBlocksConfig.ITEM.uncommonMintWeight().set(1000);
        assertTrue(mintDrawn());
        // With all four tier weights at zero the break drops nothing at all.
        LuckyBlocksConfig.ITEM.uncommonWeight().set(0);
        assertTrue(breakBlock(ModBlocks.ITEM_LUCKY_BLOCK).isEmpty());
    }

    private boolean mintDrawn() {
        boolean mint = false;
        for (int i = 0; i < 20; i++) {
            // get(0) relies on every break dropping one stack; any drop whose id contains ":mint_"
            // sets the flag.
            mint |= stacks(breakBlock(ModBlocks.ITEM_LUCKY_BLOCK)).get(0).contains(":mint_");
        }
        return mint;
    }

    @Test
    void alternateFormBlockSpawnsASpeciesOfThePaletteDrawn() {
        Set<String> palettes = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            Pokemon pokemon = breakForPokemon(ModBlocks.ALTERNATE_FORM_LUCKY_BLOCK);
            // The species must belong to the list for the palette that was drawn.
            assertTrue(AlternateFormsData.PALETTE_TO_SPECIES.get(pokemon.getPalette()).contains(pokemon.getSpecies().getName()));
            palettes.add(pokemon.getPalette());
        }
        // More than one palette must appear across 30 breaks.
        assertTrue(palettes.size() > 1, palettes.toString());
        // Every palette in the default config is a key of the palette table.
        assertTrue(AlternateFormsData.PALETTE_TO_SPECIES.keySet().containsAll(LuckyBlocksConfig.ALTERNATE_FORM.palettes().get()));
    }

    @Test
    void unknownPalettesAreSkippedAndToxicIsAlwaysDrawable() {
        // The only configured palette is unknown, so it is skipped and the draw falls back to the
        // toxic palette on Bulbasaur.
        LuckyBlocksConfig.ALTERNATE_FORM.palettes().set(List.of("no_such_palette"));
        Pokemon pokemon = breakForPokemon(ModBlocks.ALTERNATE_FORM_LUCKY_BLOCK);
        assertEquals("toxic", pokemon.getPalette());
        assertEquals("Bulbasaur", pokemon.getSpecies().getName());
    }

    @Test
    void jackpotIsAnnouncedToAllAndGivesTheLuckyBlockLot() {
        // A second player checks that the announcement reaches the other players as well.
        ServerPlayer other = login(server);
        SILLAGE.superJackpotChance().set(0.0D);
        SILLAGE.jackpotOptionPokemonWeight().set(0);
        // Super jackpot off and the Pokemon and item-lot weights zero leave the lucky-block lot as
        // the only option.
        SILLAGE.jackpotOptionItemLotWeight().set(0);
        // Stacks are compared in drop order; 2 + 1 + 1 + 1 makes the five bonus blocks the chat
        // message names.
        assertEquals(List.of("2 hainypixelmonluckyblocks:master_lucky_block", "1 hainypixelmonluckyblocks:legendary_lucky_block",
                "1 hainypixelmonluckyblocks:item_lucky_block", "1 hainypixelmonluckyblocks:alternate_form_lucky_block"),
                stacks(breakBlock(ModBlocks.JACKPOT_LUCKY_BLOCK)));
        assertTrue(other.chat.get(0).getString().contains("a trouvé le Lucky Block Jackpot"));
        assertTrue(player.chat.get(1).getString().contains("lot de 5 Lucky Blocks bonus"));
    }

    @Test
    void jackpotOptionsByWeightAndSuperJackpotAtItsChance() {
        SILLAGE.superJackpotChance().set(0.0D);
        SILLAGE.jackpotOptionPokemonWeight().set(0);
        // Only the item lot is left, so its five stacks drop in this order.
        SILLAGE.jackpotOptionLuckyBlockLotWeight().set(0);
        assertEquals(List.of("3 pixelmon:master_ball", "10 pixelmon:rare_candy", "1 pixelmon:ability_patch", "1 pixelmon:gold_bottle_cap",
                "5 pixelmon:pp_max"), stacks(breakBlock(ModBlocks.JACKPOT_LUCKY_BLOCK)));

        // All three option weights are now zero; the break drops nothing and the Pokemon option is
        // what is given.
        SILLAGE.jackpotOptionItemLotWeight().set(0);
        assertTrue(breakBlock(ModBlocks.JACKPOT_LUCKY_BLOCK).isEmpty());
        Pokemon pokemon = StorageProxy.getPartyNow(player).party.get(0);
        assertTrue(special(pokemon) && pokemon.isShiny());
        // The given Pokemon has all six IVs at 31.
        assertTrue(pokemon.getIVs().values().stream().allMatch(iv -> iv == 31));

        // Super jackpot chance 1 replaces the broken block with a super jackpot block and drops
        // nothing.
        SILLAGE.superJackpotChance().set(1.0D);
        assertTrue(breakBlock(ModBlocks.JACKPOT_LUCKY_BLOCK).isEmpty());
        assertEquals(ModBlocks.SUPER_JACKPOT_LUCKY_BLOCK.get(), level.getBlockState(BREAK_POS).getBlock());
        assertTrue(player.chat.get(player.chat.size() - 1).getString().contains("SUPER JACKPOT"));
    }

    @Test
    void jackpotPokemonIsNotGivenWhenPartyAndPcAreFull() {
        PlayerPartyStorage storage = StorageProxy.getPartyNow(player);
        // Adds Pikachu until addAndGetPosition returns null, with the party filled first and then
        // the PC.
        while (storage.addAndGetPosition(PokemonBuilder.builder().species("Pikachu").build()) != null) {
            // fills the party, then the PC
        }
        SILLAGE.superJackpotChance().set(0.0D);
        SILLAGE.jackpotOptionItemLotWeight().set(0);
        // Only the Pokemon option is left, and there is no room to store it.
        SILLAGE.jackpotOptionLuckyBlockLotWeight().set(0);
        breakBlock(ModBlocks.JACKPOT_LUCKY_BLOCK);
        assertTrue(storage.party.stream().allMatch(pokemon -> pokemon.getSpecies().getName().equals("Pikachu")));
        // Only one chat message is sent when the Pokemon cannot be stored.
        assertEquals(1, player.chat.size());
    }

    @Test
    void superJackpotGivesAllThreeLotsDoubled() {
        // Default config: both lots drop doubled, for example 3 master balls become 6 and 2 master
        // lucky blocks become 4, and a special Pokemon joins the party.
        List<Entity> dropped = breakBlock(ModBlocks.SUPER_JACKPOT_LUCKY_BLOCK);
        assertEquals(List.of("6 pixelmon:master_ball", "20 pixelmon:rare_candy", "2 pixelmon:ability_patch", "2 pixelmon:gold_bottle_cap",
                "10 pixelmon:pp_max", "4 hainypixelmonluckyblocks:master_lucky_block", "2 hainypixelmonluckyblocks:legendary_lucky_block",
                "2 hainypixelmonluckyblocks:item_lucky_block", "2 hainypixelmonluckyblocks:alternate_form_lucky_block"), stacks(dropped));
        assertTrue(special(StorageProxy.getPartyNow(player).party.get(0)));
    }

    @Test
    void levelAndIvRangesAreInclusiveAndMinWinsWhenNotBelowMax() {
        LuckyBlocksConfig.COMMON.levelMin().set(5);
        LuckyBlocksConfig.COMMON.levelMax().set(6);
        LuckyBlocksConfig.COMMON.ivMin().set(30);
        // Ranges two wide, so 30 breaks are expected to hit both ends of each.
        LuckyBlocksConfig.COMMON.ivMax().set(31);
        Set<Integer> levels = new HashSet<>();
        Set<Integer> ivs = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            Pokemon pokemon = breakForPokemon(ModBlocks.COMMON_LUCKY_BLOCK);
            levels.add(pokemon.getPokemonLevel());
            ivs.addAll(pokemon.getIVs().values());
        }
        assertEquals(Set.of(5, 6), levels);
        assertEquals(Set.of(30, 31), ivs);

        LuckyBlocksConfig.COMMON.levelMin().set(9);
        // Min 9 above max 3 yields level 9, and min equal to max fixes every IV at 20.
        LuckyBlocksConfig.COMMON.levelMax().set(3);
        LuckyBlocksConfig.COMMON.ivMin().set(20);
        LuckyBlocksConfig.COMMON.ivMax().set(20);
        Pokemon pokemon = breakForPokemon(ModBlocks.COMMON_LUCKY_BLOCK);
        assertEquals(9, pokemon.getPokemonLevel());
        assertTrue(pokemon.getIVs().values().stream().allMatch(iv -> iv == 20));
    }

    @Test
    void breakingATrackedBlockRemovesItsEntryAndWaypoint() {
        String guid = JourneyMapIntegration.addWaypoint(player, BREAK_POS, Level.OVERWORLD, "Commun");
        // The waypoint guid is stored with the placement, which is how the break finds the
        // waypoint to remove.
        SillageDeChanceRegistry.get(level).registerPlacement(Level.OVERWORLD, BREAK_POS, player.getUUID(), guid, level.getGameTime());
        assertEquals(1, Example.JOURNEYMAP.getPlayerWaypoints(player.getUUID()).size());
        // The Pokemon still spawns from the tracked block.
        assertEquals(1, breakBlock(ModBlocks.COMMON_LUCKY_BLOCK).size());
        assertEquals(0, Example.entries(level).size());
        assertTrue(Example.JOURNEYMAP.getPlayerWaypoints(player.getUUID()).isEmpty());
    }

    @Test
    void pokeBallSeesLevelOneForLuckyBlockPokemonOnly() throws Exception {
        // The redirect is private, so it is looked up by its declared name and opened through
        // reflection.
        Method redirect = EmptyPokeBallEntityLevelCheckMixin.class.getDeclaredMethod("hpxlb$bypassLevelCheckForLuckyBlockSpawns", Pokemon.class);
        redirect.setAccessible(true);
        // Level min 50 makes the lucky Pokemon's real level at least 50, while the redirect must
        // report 1.
        LuckyBlocksConfig.MASTER.levelMin().set(50);
        Pokemon lucky = breakForPokemon(ModBlocks.MASTER_LUCKY_BLOCK);
        Pokemon wild = PokemonBuilder.builder().species("Pikachu").level(42).build();
        assertEquals(1, redirect.invoke(new EmptyPokeBallEntityLevelCheckMixin(), lucky));
        // A Pokemon without the marker keeps its real level, here 42.
        assertEquals(42, redirect.invoke(new EmptyPokeBallEntityLevelCheckMixin(), wild));

        // Reads the mixin config from the classpath and checks it names this mixin's package and
        // the mixin as its first entry.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/hainypixelmonluckyblocks.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(EmptyPokeBallEntityLevelCheckMixin.class.getPackageName(), config.get("package").getAsString());
        assertEquals(EmptyPokeBallEntityLevelCheckMixin.class.getSimpleName(), config.getAsJsonArray("mixins").get(0).getAsString());
    }
}
