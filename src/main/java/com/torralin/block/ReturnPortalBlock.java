/*
 * Block that sends a ServerPlayer reaching m_7892_, when f_46443_ is false, through
 * teleportToSpawn into the level from the server's m_129783_, at that level's m_220360_ position.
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

public class ReturnPortalBlock extends Block {

    public ReturnPortalBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            teleportToSpawn(player);
        }
    }

    private void teleportToSpawn(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // Returns without moving the player if m_20194_ yields null.
        if (server == null) return;

        ServerLevel overworld = server.m_129783_();

        BlockPos spawnPos = overworld.m_220360_();

        // The spawn BlockPos is centred on X and Z and raised by one, so (0, 70, 0) becomes (0.5,
        // 71, 0.5). The player's current m_146908_ and m_146909_ values are passed through
        // unchanged.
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
