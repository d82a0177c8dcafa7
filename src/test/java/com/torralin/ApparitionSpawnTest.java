/*
 * Builds four flat caves at the same time of day and logs players into them. Five players share
 * the walled, dark cave, and one player stands in each of a cave without walls, a brighter cave
 * and the liminal level. After one tick, five overworld apparitions in total means one per player
 * in the first cave and none for the others. Each apparition is then checked for distance, height,
 * wall side and image id.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.entity.ApparitionEntity;
import com.torralin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** J3: apparitions appear near overworld players, 10-20 blocks away in a dark spot by a wall. */
class ApparitionSpawnTest {

    @BeforeAll
    static void load() {
        // Only underground x darkness x night makes the chance 1.
        TestGame.load("[\"Apparitions (PNG Images)\"]\nbaseSpawnChance = 0.001\nmineMultiplier = 10.0\n"
                + "darknessMultiplier = 10.0\nnightMultiplier = 10.0\np4Rarity = 1.0\n[Dungeon]\ndungeonSpawnChance = 0.0\n");
    }

    /** A floor at y 39, lanterns at y ly (light 55 - ly on it), walls on even x. */
    private static void cave(Level level, int cx, int ly, boolean walls) {
        // 43 x 43 columns centred on x cx, z 0, each given a floor block and a lantern.
        for (int x = cx - 21; x <= cx + 21; x++) {
            for (int z = -21; z <= 21; z++) {
                level.m_7731_(new BlockPos(x, 39, z), Blocks.f_50705_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, ly, z), Blocks.f_50167_.m_49966_(), 3);
                if (walls && x % 2 == 0) level.m_7731_(new BlockPos(x, 40, z), Blocks.f_50705_.m_49966_(), 3);
            }
        }
    }

    @Test
    void apparitionsAppearOnlyInDarkSpotsByWallsNearOverworldPlayers() {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        ServerLevel liminal = server.m_129880_(LiminalDimensionHelper.LIMINAL_KEY);
        overworld.m_8615_(13000);
        liminal.m_8615_(13000);
        // Lanterns at y 50 give light 5 on the floor (55 - 50); the cave at x 400 has them at y
        // 47, which gives 8.
        cave(overworld, 0, 50, true);
        cave(overworld, 200, 50, false);
        cave(overworld, 400, 47, true);
        cave(liminal, 0, 50, true);
        for (int i = 0; i < 5; i++) server.logIn("P" + i).m_6021_(0.5, 35, 0.5);
        server.logIn("NoWall").m_6021_(200.5, 35, 0.5);
        server.logIn("Bright").m_6021_(400.5, 35, 0.5);
        server.logIn("Liminal").m_8999_(liminal, 0.5, 35, 0.5, 0, 0);
        server.tick();

        var apparitions = overworld.m_143280_(ModEntities.APPARITION.get(), e -> true);
        assertEquals(5, apparitions.size());
        for (ApparitionEntity a : apparitions) {
            double distance = Math.hypot(a.m_20185_() - 0.5, a.m_20189_() - 0.5);
            assertTrue(distance > 9.2 && distance < 20.8, "distance " + distance);
            // Each apparition stands on the floor block at y 39, so at y 40.
            assertEquals(40.0, a.m_20186_());
            // floorMod keeps this right for negative x: at x -4.5 the floor is -5, and -5 mod 2
            // gives 1, an odd column next to a wall on even x.
            assertEquals(1, Math.floorMod((int) Math.floor(a.m_20185_()), 2));
            assertEquals(4, a.getImageId());
        }
        assertTrue(liminal.m_143280_(ModEntities.APPARITION.get(), a -> a.m_20186_() < 50).isEmpty());
    }
}
