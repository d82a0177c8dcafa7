/*
 * Block that passes a ServerPlayer reaching m_7892_, when f_46443_ is false, to
 * LiminalDimensionHelper.teleportToLiminal. Its m_6861_ only defers to the superclass, and m_7899_
 * always returns false.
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

public class VoidPortalBlock extends Block {

    public VoidPortalBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            LiminalDimensionHelper.teleportToLiminal(player);
        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return false; // 不是红石信号源
    }
}
