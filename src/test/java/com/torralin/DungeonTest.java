/*
 * Lays flat, uneven and sloped plank fields in the overworld and logs a player in over each one.
 * It finds a dungeon by scanning y 64 for the portal block, then checks every cell of the 7x7x7
 * box against a plan or against air. From these scans it shows which fields get a dungeon and
 * which dungeon is removed when a new one is built. A last dungeon is placed directly in the
 * liminal level, and the test checks that it evicts the newest overworld one.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.registry.ModBlocks;
import com.torralin.structure.DungeonPlacer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J5: a dungeon is built on flat ground near the player; past maxDungeons the oldest goes, from its own level. */
class DungeonTest {

    @BeforeAll
    static void load() {
        // A spawn chance of 1.0 makes placement depend on the ground rather than on luck. Turning
        // the chunk void off keeps it from carving holes in the fields.
        TestGame.load("[Dungeon]\ndungeonSpawnChance = 1.0\ndungeonCheckInterval = 200\n[\"Chunk Void\"]\nchunkVoidEnabled = false\n");
    }

    /** Planks at y 63 around (cx, 0), or on a slope one block up every two x; uneven: every other column has one more at y 70. */
    private static void ground(ServerLevel level, int cx, boolean uneven, boolean slope) {
        for (int x = cx - 60; x <= cx + 60; x++) {
            for (int z = -60; z <= 60; z++) {
                // On a slope, y rises one block every two x. It is 63 at x = cx - 60, 93 at x = cx
                // and 123 at x = cx + 60, so each height covers only two columns.
                level.m_7731_(new BlockPos(x, slope ? 63 + (x - cx + 60) / 2 : 63, z), Blocks.f_50705_.m_49966_(), 3);
                // For negative sums, (x + z) % 2 is -1, so only even sums get the block at y 70.
                // This gives a checkerboard above the base layer.
                if (uneven && (x + z) % 2 == 0) level.m_7731_(new BlockPos(x, 70, z), Blocks.f_50705_.m_49966_(), 3);
            }
        }
    }

    /** The corner of the dungeon whose portal lies near (cx, 0), or null. */
    private static BlockPos dungeon(ServerLevel level, int cx) {
        // Only y 64, one above the flat layer, is scanned, and the first portal found in x-then-z
        // order wins. The corner lies three blocks back in x and z, which matches the "3,0,3"
        // portal cell in assertBox.
        for (int x = cx - 50; x <= cx + 56; x++) {
            for (int z = -50; z <= 56; z++) {
                if (level.m_8055_(new BlockPos(x, 64, z)).m_60734_() == ModBlocks.VOID_PORTAL.get()) return new BlockPos(x - 3, 64, z - 3);
            }
        }
        return null;
    }

    /** The 7x7x7 box from floor to roof holds the dungeon, or air. */
    private static void assertBox(ServerLevel level, BlockPos corner, boolean built) {
        // These cells override the shell-or-air rule and are keyed "dx,dy,dz" from the corner. dy
        // runs from -1 (floor) to 5 (roof), so "3,0,3" is the portal and "3,0,0".."3,2,0" is a
        // three-high opening in the z = 0 wall.
        Map<String, Block> inside = Map.of("1,1,1", Blocks.f_50081_, "5,1,5", Blocks.f_50081_, "3,0,3", ModBlocks.VOID_PORTAL.get(),
                "1,3,1", Blocks.f_50033_, "5,3,5", Blocks.f_50033_, "5,2,1", Blocks.f_50033_,
                "3,0,0", Blocks.f_50016_, "3,1,0", Blocks.f_50016_, "3,2,0", Blocks.f_50016_);
        for (int dx = 0; dx < 7; dx++) {
            for (int dy = -1; dy < 6; dy++) {
                for (int dz = 0; dz < 7; dz++) {
                    // dx % 6 == 0 holds only for dx 0 and 6, so the shell is the floor, the roof
                    // and the four faces.
                    boolean shell = dy == -1 || dy == 5 || dx % 6 == 0 || dz % 6 == 0;
                    Block plan = inside.getOrDefault(dx + "," + dy + "," + dz, shell ? Blocks.f_152589_ : Blocks.f_50016_);
                    // With built false, even floor and roof cells must be air, so a removed
                    // dungeon leaves no block behind. The message names the failing cell.
                    assertEquals(built ? plan : Blocks.f_50016_, level.m_8055_(corner.m_7918_(dx, dy, dz)).m_60734_(), dx + "," + dy + "," + dz);
                }
            }
        }
    }

    @Test
    void dungeonsOnFlatGroundOnlyAndTheOldestIsRemoved() {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        ground(overworld, 0, false, false);
        ground(overworld, 1000, false, false);
        ground(overworld, 2000, true, false);
        ground(overworld, 3000, false, true);
        server.logIn("A").m_6021_(0.5, 80, 0.5);
        server.tick();
        BlockPos first = dungeon(overworld, 0);
        assertBox(overworld, first, true);

        server.logIn("B").m_6021_(1000.5, 80, 0.5);
        // 250 ticks is more than the 200-tick check interval. B's field gets a dungeon, and
        // building it clears A's.
        TestGame.tick(server, 250);
        BlockPos second = dungeon(overworld, 1000);
        assertBox(overworld, second, true);
        assertBox(overworld, first, false);

        server.logIn("C").m_6021_(2000.5, 80, 0.5);
        server.logIn("D").m_6021_(3000.5, 200, 0.5);
        TestGame.tick(server, 250);
        // C's checkerboard and D's slope get no dungeon: the count for torralin:void_portal stays
        // at 2, from the first and second dungeons.
        assertEquals(2, overworld.blocksSet().get("torralin:void_portal"));
        assertBox(overworld, second, true);

        ServerLevel liminal = server.m_129880_(LiminalDimensionHelper.LIMINAL_KEY);
        ground(liminal, 0, false, false);
        // Placing a dungeon in another level still counts toward the limit, so the overworld's
        // second dungeon is the one removed.
        DungeonPlacer.tryPlaceDungeon(liminal, new BlockPos(0, 64, 0));
        assertBox(liminal, dungeon(liminal, 0), true);
        assertBox(overworld, second, false);
    }
}
