/*
 * Generates terrain on demand around a player in a 9×9 block of 16×16 chunks. Each chunk gets flat
 * ground layers, a cleared air band, a few trees and sometimes a one- or two-storey house, all
 * written at a fixed ground height of 64. A chunk's layout comes from a Random seeded by the
 * shared world seed and the chunk coordinates, so it is repeatable. A static set records finished
 * chunks so each is built once, until reset() clears that set and the seed.
 */
package com.torralin.world;

import com.torralin.registry.ModBlocks;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DreamWorldGenerator {

    private static final int GENERATION_RADIUS = 60;
    /**
     * Packed chunk keys built as in generateAroundPlayer; static, so shared by every call and
     * every level until reset().
     */
    private static final Set<Long> generatedChunks = new HashSet<>();
    /**
     * Zero marks the seed as not yet derived; once set it is kept, even if a different level is
     * passed later.
     */
    private static long worldSeed = 0;

    public static void generateAroundPlayer(ServerLevel level, BlockPos playerPos) {
        if (worldSeed == 0) worldSeed = level.m_7328_() + 99999;
        // Shifting right by 4 floors the division by 16, so block x = -1 lands in chunk -1 rather
        // than 0.
        int chunkX = playerPos.m_123341_() >> 4;
        int chunkZ = playerPos.m_123343_() >> 4;
        // Covers chunkX-4..chunkX+4 on both axes, so 81 chunks are checked per call.
        for (int cx = chunkX - 4; cx <= chunkX + 4; cx++) {
            for (int cz = chunkZ - 4; cz <= chunkZ + 4; cz++) {
                // High 32 bits hold cx and low 32 hold cz; masking stops a negative cz from
                // sign-extending over cx, e.g. cx=1, cz=-1 gives 0x00000001FFFFFFFF.
                long key = ((long) cx << 32) | (cz & 0xFFFFFFFFL);
                if (!generatedChunks.contains(key)) {
                    generateChunk(level, cx, cz);
                    generatedChunks.add(key);
                }
            }
        }
    }

    private static void generateChunk(ServerLevel level, int chunkX, int chunkZ) {
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;
        // The multipliers are long, so the mixing runs in 64-bit arithmetic; the same chunk
        // coordinates and seed always give the same tree and house rolls.
        Random rand = new Random(worldSeed ^ (chunkX * 341873128712L + chunkZ * 132897987541L));

        int groundY = 64;

        for (int x = startX; x < startX + 16; x++) {
            for (int z = startZ; z < startZ + 16; z++) {
                // Per column, y=64 gets Blocks.f_50440_, y=63 gets Blocks.f_50752_, and y=65..83
                // (19 cells) are set to Blocks.f_50016_, which clears anything built there before.
                level.m_7731_(new BlockPos(x, groundY, z), Blocks.f_50440_.m_49966_(), 2);
                level.m_7731_(new BlockPos(x, groundY - 1, z), Blocks.f_50752_.m_49966_(), 2);
                for (int y = groundY + 1; y < groundY + 20; y++) {
                    level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }

        // Zero to three trees; the trunk column is kept 2..13 cells into the chunk, so the 3×3
        // leaf ring stays within columns 1..14 of this chunk.
        int treeCount = rand.nextInt(4);
        for (int i = 0; i < treeCount; i++) {
            int tx = startX + 2 + rand.nextInt(12);
            int tz = startZ + 2 + rand.nextInt(12);
            // Trunks are 4..7 cells tall, filling groundY+1 through groundY+height.
            int height = 4 + rand.nextInt(4);
            for (int h = 1; h <= height; h++) {
                level.m_7731_(new BlockPos(tx, groundY + h, tz), Blocks.f_49999_.m_49966_(), 2);
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // The centre of the ring is the top trunk cell, so it is left alone.
                    if (dx == 0 && dz == 0) continue;
                    if (rand.nextFloat() < 0.6f) {
                        level.m_7731_(new BlockPos(tx + dx, groundY + height, tz + dz),
                                Blocks.f_50050_.m_49966_(), 2);
                    }
                }
            }
            // One extra cell above the trunk caps each tree.
            level.m_7731_(new BlockPos(tx, groundY + height + 1, tz),
                    Blocks.f_50050_.m_49966_(), 2);
        }

        // An 8% roll per chunk; the corner is 2..9 cells in, so the 7-wide house ends at most at
        // column 15, still inside this chunk.
        if (rand.nextFloat() < 0.08f) {
            int hx = startX + 2 + rand.nextInt(8);
            int hz = startZ + 2 + rand.nextInt(8);
            boolean twoFloors = rand.nextBoolean();
            buildHouse(level, hx, groundY, hz, twoFloors, rand);
        }
    }

    /**
     * Builds from the corner (x,y,z) outward in +x and +z; later writes overwrite earlier ones, so
     * the door, windows and furniture come after the shell.
     */
    private static void buildHouse(ServerLevel level, int x, int y, int z, boolean twoFloors, Random rand) {
        int sizeX = 7;
        int sizeZ = 7;
        int floorHeight = 4;
        // Four or eight storeys of wall cells; the roof layer goes at y+5 or y+9.
        int totalHeight = twoFloors ? floorHeight * 2 : floorHeight;

        for (int dx = 0; dx < sizeX; dx++)
            for (int dz = 0; dz < sizeZ; dz++)
                level.m_7731_(new BlockPos(x + dx, y, z + dz), Blocks.f_50705_.m_49966_(), 2);

        for (int dx = 0; dx < sizeX; dx++) {
            for (int dz = 0; dz < sizeZ; dz++) {
                for (int dy = 1; dy <= totalHeight; dy++) {
                    boolean isWall = dx == 0 || dx == sizeX - 1 || dz == 0 || dz == sizeZ - 1;
                    if (isWall) {
                        level.m_7731_(new BlockPos(x + dx, y + dy, z + dz), Blocks.f_50705_.m_49966_(), 2);
                    } else {
                        // Clearing the interior removes any tree trunks or leaves that fell inside
                        // the footprint.
                        level.m_7731_(new BlockPos(x + dx, y + dy, z + dz), Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }

        for (int dx = 0; dx < sizeX; dx++)
            for (int dz = 0; dz < sizeZ; dz++)
                level.m_7731_(new BlockPos(x + dx, y + totalHeight + 1, z + dz), Blocks.f_50398_.m_49966_(), 2);

        // The upper slab at y+4 covers only the interior. Three cells at local (1,1) to (1,3) are
        // then reopened above the steps.
        if (twoFloors) {
            for (int dx = 1; dx < sizeX - 1; dx++)
                for (int dz = 1; dz < sizeZ - 1; dz++)
                    level.m_7731_(new BlockPos(x + dx, y + floorHeight, z + dz), Blocks.f_50705_.m_49966_(), 2);

            level.m_7731_(new BlockPos(x + 1, y + floorHeight, z + 1), Blocks.f_50016_.m_49966_(), 2);
            level.m_7731_(new BlockPos(x + 1, y + floorHeight, z + 2), Blocks.f_50016_.m_49966_(), 2);
            level.m_7731_(new BlockPos(x + 1, y + floorHeight, z + 3), Blocks.f_50016_.m_49966_(), 2);
            // Each stair is one cell higher and one cell farther in +z, so the top step at (1,
            // y+3, 3) sits just below the last reopened cell.
            level.m_7731_(new BlockPos(x + 1, y + 1, z + 1),
                    Blocks.f_50086_.m_49966_()
                            .m_61124_(StairBlock.f_56841_,
                                    Direction.SOUTH), 2);
            level.m_7731_(new BlockPos(x + 1, y + 2, z + 2),
                    Blocks.f_50086_.m_49966_()
                            .m_61124_(StairBlock.f_56841_,
                                    Direction.SOUTH), 2);
            level.m_7731_(new BlockPos(x + 1, y + 3, z + 3),
                    Blocks.f_50086_.m_49966_()
                            .m_61124_(StairBlock.f_56841_,
                                    Direction.SOUTH), 2);

            // Placed on the upper floor surface, one layer above the slab at y+4.
            level.m_7731_(new BlockPos(x + 2, y + floorHeight + 1, z + 1),
                    Blocks.f_50132_.m_49966_(), 2);
        }

        // Дверь — правильная установка двух половин
        try {
            // Both door halves sit in the dz=0 wall at local x=3, replacing the wall cells at y+1
            // and y+2.
            level.m_7731_(new BlockPos(x + 3, y + 1, z),
                    Blocks.f_50154_.m_49966_()
                            .m_61124_(DoorBlock.f_52730_,
                                    DoubleBlockHalf.LOWER)
                            .m_61124_(DoorBlock.f_52726_,
                                    Direction.SOUTH), 2);
            level.m_7731_(new BlockPos(x + 3, y + 2, z),
                    Blocks.f_50154_.m_49966_()
                            .m_61124_(DoorBlock.f_52730_,
                                    DoubleBlockHalf.UPPER)
                            .m_61124_(DoorBlock.f_52726_,
                                    Direction.SOUTH), 2);
        } catch (Exception ignored) {}

        // These replace wall cells at height y+2 in the west, east and +z walls at local position
        // 3; they must follow the shell loop or it would overwrite them.
        level.m_7731_(new BlockPos(x, y + 2, z + 3), Blocks.f_50058_.m_49966_(), 2);
        level.m_7731_(new BlockPos(x + sizeX - 1, y + 2, z + 3), Blocks.f_50058_.m_49966_(), 2);
        level.m_7731_(new BlockPos(x + 3, y + 2, z + sizeZ - 1), Blocks.f_50058_.m_49966_(), 2);

        // Inner corner opposite the door wall.
        BlockPos chestPos = new BlockPos(x + 5, y + 1, z + 5);
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 2);

        // The 20% roll uses the chunk's Random, so whether a house has this block is fixed per
        // chunk.
        if (rand.nextFloat() < 0.20f) {
            level.m_7731_(new BlockPos(x + 3, y + 1, z + 5),
                    ModBlocks.DREAM_RETURN_PORTAL.get().m_49966_(), 2);
        }

        try {
            // Interior cell at local (2, y+2, 1), right against the door wall.
            level.m_7731_(new BlockPos(x + 2, y + 2, z + 1),
                    Blocks.f_50082_.m_49966_()
                            .m_61124_(WallTorchBlock.f_58119_,
                                    Direction.SOUTH), 2);
        } catch (Exception ignored) {}

        if (twoFloors) {
            // Directly above the ground-floor chest, on the upper slab.
            BlockPos chest2 = new BlockPos(x + 5, y + floorHeight + 1, z + 5);
            level.m_7731_(chest2, Blocks.f_50087_.m_49966_(), 2);
            try {
                level.m_7731_(new BlockPos(x + 5, y + floorHeight + 2, z + 1),
                        Blocks.f_50082_.m_49966_()
                                .m_61124_(WallTorchBlock.f_58119_,
                                        Direction.SOUTH), 2);
            } catch (Exception ignored) {}
        }
    }

    /**
     * After this the next generateAroundPlayer derives the seed again and rebuilds every chunk in
     * range, overwriting what is there.
     */
    public static void reset() {
        generatedChunks.clear();
        worldSeed = 0;
    }
}
