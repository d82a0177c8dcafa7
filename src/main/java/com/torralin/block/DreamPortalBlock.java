/*
 * Block that hands a ServerPlayer reaching m_7892_ to LiminalDimensionHelper.teleportToDream, but
 * only when the level's f_46443_ is false; other entities, and levels where f_46443_ is true,
 * cause nothing.
 */
package com.torralin.block;

import com.torralin.dimension.LiminalDimensionHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 入梦传送门方块
 */
public class DreamPortalBlock extends Block {

    public DreamPortalBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            LiminalDimensionHelper.teleportToDream(player);
        }
    }
}
