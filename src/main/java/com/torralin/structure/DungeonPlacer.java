/*
 * Places small walled rooms near a given position and removes the oldest once a configured limit
 * is reached. tryPlaceDungeon picks a random nearby surface spot, drops it if isFlat fails, evicts
 * through removeDungeon until activeDungeons is below FNAHConfig.MAX_DUNGEONS, then calls
 * buildDungeon and records the room. The list is static, in memory only and shared by every level.
 */
package com.torralin.structure;

import com.torralin.config.FNAHConfig;
import com.torralin.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Генерация и удаление подземелий.
 * При появлении нового подземелья старое удаляется, если превышает максимум.
 */
public class DungeonPlacer {

    private static final Random random = new Random();
    /**
     * Oldest first: new rooms are appended at the end and eviction takes index 0.
     */
    private static final List<DungeonData> activeDungeons = new ArrayList<>();

    private static class DungeonData {
        ServerLevel level;
        BlockPos origin;
        /**
         * These must match the sizes hard-coded in buildDungeon, since removeDungeon sizes its
         * sweep from them.
         */
        int sizeX = 7, sizeZ = 7, height = 5;

        DungeonData(ServerLevel level, BlockPos origin) {
            this.level = level;
            this.origin = origin;
        }
    }

    public static void tryPlaceDungeon(ServerLevel level, BlockPos nearPos) {
        // Offsets run from -50 to 49, so the spot lies in a 100 by 100 square around nearPos.
        int offsetX = random.nextInt(100) - 50;
        int offsetZ = random.nextInt(100) - 50;

        int x = nearPos.m_123341_() + offsetX;
        int z = nearPos.m_123343_() + offsetZ;
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        BlockPos base = new BlockPos(x, y, z);

        if (!isFlat(level, base)) return;

        int maxDungeons = FNAHConfig.MAX_DUNGEONS.get();
        // With a limit of 3 and three recorded, the first is removed, and the add below brings the
        // count back to 3.
        while (activeDungeons.size() >= maxDungeons) {
            DungeonData oldest = activeDungeons.remove(0);
            removeDungeon(oldest.level, oldest);
        }

        buildDungeon(level, base);
        activeDungeons.add(new DungeonData(level, base));
    }

    private static void removeDungeon(ServerLevel level, DungeonData dungeon) {
        BlockPos base = dungeon.origin;
        // Sweeps one block past the room on each side, x and z from -1 to 7 and y from -1 to 6;
        // any block of the listed types in that box becomes Blocks.f_50016_, whether buildDungeon
        // placed it or not.
        for (int dx = -1; dx <= dungeon.sizeX; dx++) {
            for (int dz = -1; dz <= dungeon.sizeZ; dz++) {
                for (int dy = -1; dy <= dungeon.height + 1; dy++) {
                    BlockPos pos = base.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() == Blocks.f_152589_ ||
                        state.m_60734_() == Blocks.f_50033_ ||
                        state.m_60734_() == Blocks.f_50081_ ||
                        state.m_60734_() == Blocks.f_50705_ ||
                        state.m_60734_() == Blocks.f_152590_ ||
                        state.m_60734_() == Blocks.f_152591_ ||
                        state.m_60734_() == ModBlocks.VOID_PORTAL.get()) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static boolean isFlat(ServerLevel level, BlockPos pos) {
        int baseY = pos.m_123342_();
        // Checks the 7x7 footprint from pos to pos + 6. With baseY 64, columns from 62 to 66 pass.
        for (int dx = 0; dx <= 6; dx++) {
            for (int dz = 0; dz <= 6; dz++) {
                int h = level.m_6924_(Heightmap.Types.WORLD_SURFACE,
                        pos.m_123341_() + dx, pos.m_123343_() + dz);
                // The origin column always passes, as baseY was read from the same heightmap at
                // that column.
                if (Math.abs(h - baseY) > 2) return false;
            }
        }
        return true;
    }

    private static void buildDungeon(ServerLevel level, BlockPos base) {
        int sizeX = 7, sizeZ = 7, height = 5;

        for (int dx = 0; dx < sizeX; dx++)
            for (int dz = 0; dz < sizeZ; dz++)
                level.m_7731_(base.m_7918_(dx, -1, dz), Blocks.f_152589_.m_49966_(), 3);

        for (int dx = 0; dx < sizeX; dx++) {
            for (int dz = 0; dz < sizeZ; dz++) {
                for (int dy = 0; dy < height; dy++) {
                    // Perimeter columns from y 0 to 4 get the wall block; the 5 by 5 interior is
                    // set to Blocks.f_50016_, clearing the terrain there.
                    boolean isWall = dx == 0 || dx == sizeX-1 || dz == 0 || dz == sizeZ-1;
                    if (isWall)
                        level.m_7731_(base.m_7918_(dx, dy, dz), Blocks.f_152589_.m_49966_(), 3);
                    else
                        level.m_7731_(base.m_7918_(dx, dy, dz), Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }

        // The roof sits at y 5; the doorway carved next must follow the wall loop, which would
        // refill it, and opens x 3, the middle of the z 0 wall, for y 0 to 2.
        for (int dx = 0; dx < sizeX; dx++)
            for (int dz = 0; dz < sizeZ; dz++)
                level.m_7731_(base.m_7918_(dx, height, dz), Blocks.f_152589_.m_49966_(), 3);

        // Проход в стене
        for (int dy = 0; dy < 3; dy++)
            level.m_7731_(base.m_7918_(3, dy, 0), Blocks.f_50016_.m_49966_(), 3);

        // Each type placed here also appears in removeDungeon's list, which is how eviction clears
        // it.
        level.m_7731_(base.m_7918_(1, 1, 1), Blocks.f_50081_.m_49966_(), 3);
        level.m_7731_(base.m_7918_(5, 1, 5), Blocks.f_50081_.m_49966_(), 3);
        level.m_7731_(base.m_7918_(3, 0, 3), ModBlocks.VOID_PORTAL.get().m_49966_(), 3);
        level.m_7731_(base.m_7918_(1, 3, 1), Blocks.f_50033_.m_49966_(), 3);
        level.m_7731_(base.m_7918_(5, 3, 5), Blocks.f_50033_.m_49966_(), 3);
        level.m_7731_(base.m_7918_(5, 2, 1), Blocks.f_50033_.m_49966_(), 3);
    }
}
