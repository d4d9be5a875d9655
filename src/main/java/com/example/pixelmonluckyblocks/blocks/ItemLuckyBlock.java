/*
 * Lucky block that rolls one item stack from weighted rarity pools on break. It drops the stack as
 * an item entity at the broken block's position, using five weights read from its tier config.
 */
package com.example.pixelmonluckyblocks.blocks;

import com.example.pixelmonluckyblocks.config.ItemLuckyBlockTierConfig;
import com.example.pixelmonluckyblocks.pixelmon.ItemRewardHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ItemLuckyBlock extends LuckyBlockBase {
    private final ItemLuckyBlockTierConfig tierConfig;

    public ItemLuckyBlock(BlockBehaviour.Properties properties, ItemLuckyBlockTierConfig tierConfig) {
        super(properties);
        this.tierConfig = tierConfig;
    }

    @Override
    protected void onLuckyBreak(ServerLevel level, BlockPos pos, Player player) {
        // Le loot est tire dans des pools ponderees puis droppe directement a la position de casse.
        ItemStack reward = ItemRewardHelper.rollRandomItem(level.getRandom(), tierConfig.commonWeight().get(), tierConfig.uncommonWeight().get(), tierConfig.rareWeight().get(), tierConfig.veryRareWeight().get(), tierConfig.uncommonMintWeight().get());
        // An empty stack means the roll produced nothing, and in that case the break gives no item
        // at all.
        if (!reward.isEmpty()) {
            net.minecraft.world.level.block.Block.popResource(level, pos, reward);
        }
    }
}
