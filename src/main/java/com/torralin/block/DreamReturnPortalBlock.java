/*
 * Block whose m_7892_ moves a ServerPlayer, when the level's f_46443_ is false, into the level
 * from the server's m_129783_ at that level's m_220360_ position, keeping the player's own
 * m_146908_ and m_146909_ values.
 */
package com.torralin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 梦回传送门方块 - 从梦境回到主世界
 */
public class DreamReturnPortalBlock extends Block {

    public DreamReturnPortalBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            // 回到主世界
            MinecraftServer server = player.m_20194_();
            // m_20194_ can return null, and in that case the player is left where they are.
            if (server == null) return;

            ServerLevel overworld = server.m_129783_();
            BlockPos spawnPos = overworld.m_220360_();

            // The coordinates are offset to the block centre and one block up, so a position of
            // (100, 64, -20) gives (100.5, 65, -19.5).
            player.m_8999_(
                    overworld,
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_() + 1,
                    spawnPos.m_123343_() + 0.5,
                    player.m_146908_(),
                    player.m_146909_()
            );
        }
    }
}
