/*
 * Lucky block that spawns a random Pokémon with its tier's legendary chance, shiny chance, level
 * range and IV range. It then passes that same entity to the boss-tier roll, which uses six
 * configured weights.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.BossLuckyBlockTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.PokemonRewardHelper;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BossLuckyBlock extends LuckyBlockBase {
    private final BossLuckyBlockTierConfig tierConfig;

    public BossLuckyBlock(BlockBehaviour.Properties properties, BossLuckyBlockTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Le boss utilise exactement le meme spawn que Random Pokemon, puis applique son propre tier.
        PixelmonEntity pokemon = PokemonRewardHelper.spawnRandomPokemon(level, pos, tierConfig.legendaryChance().get(), tierConfig.shinyChance().get(), tierConfig.levelMin().get(), tierConfig.levelMax().get(), tierConfig.ivMin().get(), tierConfig.ivMax().get());
        // The boss tier is drawn with the level's random source. The weights are passed
        // positionally in the order common, uncommon, rare, epic, legendary, ultimate, so each
        // config entry must stay in its matching argument slot.
        PokemonRewardHelper.applyRandomBossTier(pokemon, level.getRandom(), tierConfig.commonWeight().get(), tierConfig.uncommonWeight().get(), tierConfig.rareWeight().get(), tierConfig.epicWeight().get(), tierConfig.legendaryWeight().get(), tierConfig.ultimateWeight().get());
    }
}
