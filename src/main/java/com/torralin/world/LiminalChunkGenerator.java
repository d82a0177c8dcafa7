/*
 * Builds an endless grid of 7×7 rooms around a player, each with a floor at y=64 and a ceiling at
 * y=68. Walls open a two-cell gap wherever hasPassage allows, and the gap sometimes gets a door;
 * decorateRoom then adds random fixtures. Rare corridors lead out to either a portal or a dead
 * end, and rare rooms get a portal block. Every roll comes from seededRandom over the shared world
 * seed, coordinates and a salt, so a room is rebuilt identically. The static generatedRooms set,
 * which both generateAroundPlayer and buildExitCorridor fill, keeps each room from being built
 * twice.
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
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class LiminalChunkGenerator {

    /**
     * Room (rx, rz) spans world x rx*7..rx*7+6 and z rz*7..rz*7+6; local cells 0 and 6 are walls.
     */
    private static final int ROOM_SIZE = 7;
    private static final int WALL_HEIGHT = 3;
    private static final int FLOOR_Y = 64;
    private static final int GENERATION_RADIUS = 5;
    /**
     * Keys come from packCoords over room coordinates.
     */
    private static final Set<Long> generatedRooms = new HashSet<>();
    private static long worldSeed = 0;

    /**
     * A nonzero seed set here is kept by generateAroundPlayer; reset() puts it back to zero.
     */
    public static void setWorldSeed(long seed) { worldSeed = seed; }

    public static void generateAroundPlayer(ServerLevel level, BlockPos playerPos) {
        if (worldSeed == 0) worldSeed = level.m_7328_();
        // floorDiv keeps negative positions in the right room: x=-1 gives room -1, where plain
        // division would give 0.
        int roomX = Math.floorDiv(playerPos.m_123341_(), ROOM_SIZE);
        int roomZ = Math.floorDiv(playerPos.m_123343_(), ROOM_SIZE);
        // With radius 5 this checks an 11×11 grid, 121 rooms per call.
        for (int rx = roomX - GENERATION_RADIUS; rx <= roomX + GENERATION_RADIUS; rx++) {
            for (int rz = roomZ - GENERATION_RADIUS; rz <= roomZ + GENERATION_RADIUS; rz++) {
                long key = packCoords(rx, rz);
                if (!generatedRooms.contains(key)) {
                    generateRoom(level, rx, rz);
                    generatedRooms.add(key);
                }
            }
        }
    }

    /** Позиция в центре комнаты (0,0), над полом */
    public static BlockPos getSafeSpawnPos() {
        return new BlockPos(3, FLOOR_Y + 1, 3);
    }

    private static void generateRoom(ServerLevel level, int roomX, int roomZ) {
        int wx = roomX * ROOM_SIZE;
        int wz = roomZ * ROOM_SIZE;
        // Salt 0 gives the stream shared by buildWalls and decorateRoom.
        Random rand = seededRandom(roomX, roomZ, 0);

        // Пол и потолок
        for (int dx = 0; dx < ROOM_SIZE; dx++) {
            for (int dz = 0; dz < ROOM_SIZE; dz++) {
                // Floor and ceiling are written and y=65..67 cleared first, so the walls and
                // fixtures that follow overwrite this air.
                level.m_7731_(new BlockPos(wx+dx, FLOOR_Y,   wz+dz), Blocks.f_50705_.m_49966_(), 2);
                level.m_7731_(new BlockPos(wx+dx, FLOOR_Y+4, wz+dz), Blocks.f_50705_.m_49966_(), 2);
                for (int dy = 1; dy <= WALL_HEIGHT; dy++) {
                    level.m_7731_(new BlockPos(wx+dx, FLOOR_Y+dy, wz+dz), Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }

        buildWalls(level, wx, wz, roomX, roomZ, rand);
        decorateRoom(level, wx, wz, rand);

        // Коридор с настоящим выходом — 0.8% на комнату, иначе ложный — 2% (обычные двери — в buildWalls на 25%)
        Random exitRand = seededRandom(roomX, roomZ, 55555);
        if (exitRand.nextFloat() < 0.008f) {
            buildExitCorridor(level, wx, wz, exitRand, true);
        } else if (exitRand.nextFloat() < 0.02f) {
            buildExitCorridor(level, wx, wz, exitRand, false);
        }

        // Портал морфинга — 0.5% на комнату
        Random portalRand = seededRandom(roomX, roomZ, 77777);
        if (portalRand.nextFloat() < 0.005f) {
            // Uses local (3,3), the same cell as the centre fixture in decorateRoom, so the portal
            // replaces it when both roll.
            BlockPos portalPos = new BlockPos(wx + 3, FLOOR_Y + 1, wz + 3);
            level.m_7731_(portalPos,
                    ModBlocks.DREAM_PORTAL.get().m_49966_(), 2);
        }
    }

    private static void buildWalls(ServerLevel level, int wx, int wz,
                                   int roomX, int roomZ, Random rand) {
        // hasPassage sorts its coordinates, so a room and its neighbour compute the same answer
        // for their shared side.
        boolean passageNorth = hasPassage(roomX, roomZ, roomX,   roomZ-1);
        boolean passageSouth = hasPassage(roomX, roomZ, roomX,   roomZ+1);
        boolean passageWest  = hasPassage(roomX, roomZ, roomX-1, roomZ);
        boolean passageEast  = hasPassage(roomX, roomZ, roomX+1, roomZ);

        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int z = 0; z < ROOM_SIZE; z++) {
                boolean isEdgeX = x == 0 || x == ROOM_SIZE - 1;
                boolean isEdgeZ = z == 0 || z == ROOM_SIZE - 1;
                // Only the ring of edge cells is processed; corners count as edges.
                if (!isEdgeX && !isEdgeZ) continue;

                boolean makeDoor = false;
                // The gap is local cells 3 and 4 on each side that has a passage.
                if (z == 0              && x >= 3 && x <= 4 && passageNorth) makeDoor = true;
                if (z == ROOM_SIZE - 1  && x >= 3 && x <= 4 && passageSouth) makeDoor = true;
                if (x == 0              && z >= 3 && z <= 4 && passageWest)  makeDoor = true;
                if (x == ROOM_SIZE - 1  && z >= 3 && z <= 4 && passageEast)  makeDoor = true;

                if (!makeDoor) {
                    for (int dy = 1; dy <= WALL_HEIGHT; dy++) {
                        // The middle course (dy 2) uses Blocks.f_50044_ and the others
                        // Blocks.f_50705_.
                        BlockState wall = (dy == 2) ? Blocks.f_50044_.m_49966_()
                                : Blocks.f_50705_.m_49966_();
                        level.m_7731_(new BlockPos(wx+x, FLOOR_Y+dy, wz+z), wall, 2);
                    }
                } else {
                    // 25% шанс на дверь
                    Random doorRand = seededRandom(wx + x, wz + z, 777);
                    if (doorRand.nextFloat() < 0.25f) {
                        // Правильное направление двери: не смотрит в стену
                        Direction facing = getDoorFacing(x, z);
                        placeDoorCorrectly(level, wx + x, FLOOR_Y + 1, wz + z, facing);
                    }
                }
            }
        }
    }

    /**
     * Определяет направление двери чтобы она смотрела В ПРОХОД, не в стену
     */
    private static Direction getDoorFacing(int localX, int localZ) {
        // Door cells are only at local 3..4, so corners never reach this; each result points into
        // the room, e.g. the z=0 wall gets SOUTH, toward +z.
        if (localZ == 0)          return Direction.SOUTH;
        if (localZ == ROOM_SIZE-1) return Direction.NORTH;
        if (localX == 0)          return Direction.EAST;
        return Direction.WEST;
    }

    private static void placeDoorCorrectly(ServerLevel level, int x, int y, int z,
                                            Direction facing) {
        try {
            // Both halves share the same facing; the lower half goes at y and the upper at y+1.
            BlockState lower = Blocks.f_50154_.m_49966_()
                    .m_61124_(DoorBlock.f_52730_,
                            DoubleBlockHalf.LOWER)
                    .m_61124_(DoorBlock.f_52726_, facing);
            BlockState upper = Blocks.f_50154_.m_49966_()
                    .m_61124_(DoorBlock.f_52730_,
                            DoubleBlockHalf.UPPER)
                    .m_61124_(DoorBlock.f_52726_, facing);
            level.m_7731_(new BlockPos(x, y,   z), lower, 2);
            level.m_7731_(new BlockPos(x, y+1, z), upper, 2);
        } catch (Exception ignored) {}
    }

    private static void decorateRoom(ServerLevel level, int wx, int wz, Random rand) {
        // Every nextFloat roll here is always drawn, but nextInt draws happen only inside taken
        // branches, so later rolls depend on earlier outcomes while staying fixed per room seed.
        if (rand.nextFloat() < 0.60f)
            placeWallTorch(level, wx + 1, FLOOR_Y + 2, wz + 1, Direction.SOUTH);
        if (rand.nextFloat() < 0.60f)
            placeWallTorch(level, wx + ROOM_SIZE - 2, FLOOR_Y + 2, wz + ROOM_SIZE - 2,
                    Direction.NORTH);
        if (rand.nextFloat() < 0.30f)
            placeWallTorch(level, wx + 1, FLOOR_Y + 2, wz + ROOM_SIZE - 2,
                    Direction.EAST);

        if (rand.nextFloat() < 0.5f) {
            // The row runs along z=wz+1 from local x 1..3 for 1..3 cells; the loop stops before
            // the wall at local 6.
            int startX = wx + 1 + rand.nextInt(3);
            int length = 1 + rand.nextInt(3);
            for (int i = 0; i < length && startX + i < wx + ROOM_SIZE - 1; i++) {
                BlockPos pos1 = new BlockPos(startX + i, FLOOR_Y + 1, wz + 1);
                BlockPos pos2 = new BlockPos(startX + i, FLOOR_Y + 2, wz + 1);
                if (isInsideRoom(startX + i, wz + 1, wx, wz)) {
                    level.m_7731_(pos1, Blocks.f_50078_.m_49966_(), 2);
                    level.m_7731_(pos2, Blocks.f_50078_.m_49966_(), 2);
                }
            }
        }

        if (rand.nextFloat() < 0.4f) {
            // The column runs along x=wx+1 and can share the corner cell (1,1) with the row above.
            int startZ = wz + 1 + rand.nextInt(3);
            int length = 1 + rand.nextInt(3);
            for (int i = 0; i < length && startZ + i < wz + ROOM_SIZE - 1; i++) {
                BlockPos pos1 = new BlockPos(wx + 1, FLOOR_Y + 1, startZ + i);
                BlockPos pos2 = new BlockPos(wx + 1, FLOOR_Y + 2, startZ + i);
                if (isInsideRoom(wx + 1, startZ + i, wx, wz)) {
                    level.m_7731_(pos1, Blocks.f_50078_.m_49966_(), 2);
                    level.m_7731_(pos2, Blocks.f_50078_.m_49966_(), 2);
                }
            }
        }

        if (rand.nextFloat() < 0.2f) {
            // ROOM_SIZE / 2 is 3, the central cell of the 1..5 interior.
            int tx = wx + ROOM_SIZE / 2, tz = wz + ROOM_SIZE / 2;
            level.m_7731_(new BlockPos(tx, FLOOR_Y+1, tz), Blocks.f_50132_.m_49966_(), 2);
            level.m_7731_(new BlockPos(tx, FLOOR_Y+2, tz), Blocks.f_50167_.m_49966_(), 2);
        }

        if (rand.nextFloat() < 0.15f) {
            level.m_7731_(new BlockPos(wx+2, FLOOR_Y+1, wz+ROOM_SIZE/2), Blocks.f_50086_.m_49966_(), 2);
        }

        if (rand.nextFloat() < 0.15f) {
            // Покрытие пола в центре комнаты — только на пустых местах
            for (int dx = 2; dx <= ROOM_SIZE - 3; dx++)
                for (int dz = 2; dz <= ROOM_SIZE - 3; dz++) {
                    // Covers the 3×3 centre (local 2..4) and writes only where m_60795_() holds,
                    // so an earlier centre fixture is kept.
                    BlockPos pos = new BlockPos(wx + dx, FLOOR_Y + 1, wz + dz);
                    if (level.m_8055_(pos).m_60795_())
                        level.m_7731_(pos, Blocks.f_50340_.m_49966_(), 2);
                }
        }

        if (rand.nextFloat() < 0.1f) {
            // y=67 is the top air layer, just under the ceiling.
            level.m_7731_(new BlockPos(wx+1, FLOOR_Y+3, wz+1), Blocks.f_50033_.m_49966_(), 2);
        }
    }

    private static void placeWallTorch(ServerLevel level, int x, int y, int z,
                                        Direction facing) {
        try {
            // The cell behind is the one opposite facing. Nothing is written unless that cell's
            // state passes m_60804_ and the torch cell passes m_60795_, so a torch never replaces
            // an existing block.
            BlockPos behind = new BlockPos(x, y, z).m_121945_(facing.m_122424_());
            if (!level.m_8055_(behind).m_60804_(level, behind)) return;
            BlockPos torchPos = new BlockPos(x, y, z);
            if (!level.m_8055_(torchPos).m_60795_()) return;
            BlockState torch = Blocks.f_50082_.m_49966_()
                    .m_61124_(WallTorchBlock.f_58119_, facing);
            level.m_7731_(torchPos, torch, 2);
        } catch (Exception ignored) {}
    }

    private static boolean isInsideRoom(int x, int z, int wx, int wz) {
        // Strict bounds accept only local 1..5, the interior inside the wall ring.
        return x > wx && x < wx + ROOM_SIZE - 1 && z > wz && z < wz + ROOM_SIZE - 1;
    }

    private static void buildExitCorridor(ServerLevel level, int wx, int wz,
                                          Random rand, boolean real) {
        // The corridor starts on local cell 3 of the chosen wall and runs outward.
        int side = rand.nextInt(4);
        Direction dir;
        int startX, startZ;
        switch (side) {
            case 0 -> { dir = Direction.NORTH; startX = wx+3;             startZ = wz; }
            case 1 -> { dir = Direction.SOUTH; startX = wx+3;             startZ = wz+ROOM_SIZE-1; }
            case 2 -> { dir = Direction.WEST;  startX = wx;               startZ = wz+3; }
            default -> { dir = Direction.EAST;  startX = wx+ROOM_SIZE-1;  startZ = wz+3; }
        }

        // 15 to 24 cells long.
        int corridorLength = 15 + rand.nextInt(10);
        // The rooms the corridor reaches are built first, so no later room generation overwrites it.
        for (int i = 1; i <= corridorLength; i++) {
            int rx = Math.floorDiv(startX + dir.m_122429_() * i, ROOM_SIZE);
            int rz = Math.floorDiv(startZ + dir.m_122431_() * i, ROOM_SIZE);
            // add returns true only for a new key and marks it before generateRoom runs, so a
            // corridor built inside that nested call skips this room.
            if (generatedRooms.add(packCoords(rx, rz))) generateRoom(level, rx, rz);
        }
        // Starts at i=0, the room's own wall cell, which opens the wall into the corridor.
        for (int i = 0; i < corridorLength; i++) {
            int cx = startX + dir.m_122429_() * i;
            int cz = startZ + dir.m_122431_() * i;
            level.m_7731_(new BlockPos(cx, FLOOR_Y,   cz), Blocks.f_50705_.m_49966_(), 2);
            // Ceiling at y=67 gives a corridor two cells high, y=65..66.
            level.m_7731_(new BlockPos(cx, FLOOR_Y+3, cz), Blocks.f_50705_.m_49966_(), 2);
            level.m_7731_(new BlockPos(cx, FLOOR_Y+1, cz), Blocks.f_50016_.m_49966_(), 2);
            level.m_7731_(new BlockPos(cx, FLOOR_Y+2, cz), Blocks.f_50016_.m_49966_(), 2);

            Direction left  = dir.m_122427_();
            Direction right = dir.m_122428_();
            // Side walls cover y=64..67, the full corridor height including the floor and ceiling
            // layers.
            for (int dy = 0; dy <= 3; dy++) {
                level.m_7731_(new BlockPos(cx + left.m_122429_(),  FLOOR_Y+dy, cz + left.m_122431_()),
                        Blocks.f_50705_.m_49966_(), 2);
                level.m_7731_(new BlockPos(cx + right.m_122429_(), FLOOR_Y+dy, cz + right.m_122431_()),
                        Blocks.f_50705_.m_49966_(), 2);
            }
            // Torches are tried at i = 2, 7, 12, 17, 22, e.g. three attempts for a 15-cell
            // corridor.
            if (i % 5 == 2) placeWallTorch(level, cx, FLOOR_Y + 2, cz, right);
        }

        // The end cell sits at i = corridorLength, one past the last corridor cell.
        int endX = startX + dir.m_122429_() * corridorLength;
        int endZ = startZ + dir.m_122431_() * corridorLength;

        if (real) {
            level.m_7731_(new BlockPos(endX, FLOOR_Y+1, endZ),
                    ModBlocks.RETURN_PORTAL.get().m_49966_(), 2);
            level.m_7731_(new BlockPos(endX, FLOOR_Y+2, endZ),
                    ModBlocks.RETURN_PORTAL.get().m_49966_(), 2);
        } else {
            // Ложный выход — без портала
            level.m_7731_(new BlockPos(endX, FLOOR_Y+1, endZ), Blocks.f_50147_.m_49966_(), 2);
            level.m_7731_(new BlockPos(endX, FLOOR_Y+2, endZ), Blocks.f_50147_.m_49966_(), 2);
        }
    }

    private static boolean hasPassage(int rx1, int rz1, int rx2, int rz2) {
        int minX = Math.min(rx1, rx2), minZ = Math.min(rz1, rz2);
        int maxX = Math.max(rx1, rx2), maxZ = Math.max(rz1, rz2);
        // Sorting makes the seed order-free: rooms (2,5) and (2,6) both give
        // seededRandom(2*31+2=64, 5*31+6=161, 12345), so both sides see the same 70% roll.
        Random rand = seededRandom(minX * 31 + maxX, minZ * 31 + maxZ, 12345);
        return rand.nextFloat() < 0.7f;
    }

    private static Random seededRandom(int x, int z, int salt) {
        // The long multipliers move the sum into 64-bit arithmetic; salt gives distinct streams
        // for the same coordinates.
        long seed = worldSeed ^ (x * 341873128712L + z * 132897987541L + salt);
        return new Random(seed);
    }

    private static long packCoords(int x, int z) {
        // High 32 bits hold x and low 32 hold z; the mask stops a negative z from sign-extending,
        // e.g. (1,-1) gives 0x00000001FFFFFFFF.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /**
     * Clears the room set and seed, so rooms near the player are rebuilt on the next
     * generateAroundPlayer call.
     */
    public static void reset() {
        generatedRooms.clear();
        worldSeed = 0;
    }
}
