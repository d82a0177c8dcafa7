/*
 * Runs one overworld from the night of day 4, and then day 5, through all of judgement night,
 * sampling apparitions and block counts every tick. A plank slab at y 54..60 over the central
 * 60x60 area shows how much each stage destroys. A layer at y 50 out to ±91 shows when voids
 * begin. After the night, the test checks the clock jump and the restored rule. It then restarts
 * the same world folder to show that day 5 does not trigger the night again.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.entity.ApparitionEntity;
import com.torralin.judgement.JudgementNightManager;
import com.torralin.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** J21: judgement night on day 5, its three stages, its end and its saved day; J3: its spawn multiplier. */
class JudgementNightTest {

    @BeforeAll
    static void load() {
        // SpawnHandler's apparitions: image 4, chance 1 in stage 1 only
        TestGame.load("[\"Apparitions (PNG Images)\"]\nbaseSpawnChance = 0.01\njudgementMultiplier = 100.0\np4Rarity = 1.0\n"
                + "[Chase]\nchaseChance = 0.0\n[Dungeon]\ndungeonSpawnChance = 0.0\n[\"Chunk Void\"]\nchunkVoidEnabled = false\n");
    }

    /** The blocks of one kind in the box from (-r, y0, -r) to (r - 1, y1, r - 1). */
    private static long count(ServerLevel level, int y0, int y1, int r, Block block) {
        long n = 0;
        // With r = 30, x and z run from -30 to 29, which is exactly the 60x60 slab; y1 is
        // inclusive.
        for (int x = -r; x < r; x++) {
            for (int z = -r; z < r; z++) {
                for (int y = y0; y <= y1; y++) n += level.m_8055_(new BlockPos(x, y, z)).m_60734_() == block ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void judgementNightRunsThreeStagesAndIsNotRepeatedAfterARestart() throws Exception {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        GameRules rules = overworld.m_46469_();
        // planks to destroy at y 54..60, a layer at y 50 for the voids
        for (int x = -91; x < 91; x++) {
            for (int z = -91; z < 91; z++) {
                overworld.m_7731_(new BlockPos(x, 50, z), Blocks.f_50705_.m_49966_(), 3);
                // The slab bounds sit in the loop condition, so outside the centre the inner loop
                // never runs and only the y 50 layer is laid.
                for (int y = 54; y <= 60 && x >= -30 && x < 30 && z >= -30 && z < 30; y++) {
                    overworld.m_7731_(new BlockPos(x, y, z), Blocks.f_50705_.m_49966_(), 3);
                }
            }
        }
        server.logIn("A");
        // The null player is joined before the night; the first line of the night checked below is
        // chat from <null>.
        server.runCommand("torralin null join", 4);
        // Day 4 at 12999 is one tick before the night, and a tick there must not start judgement
        // night.
        overworld.m_8615_(4 * 24000 + 12999);
        server.tick();
        assertFalse(JudgementNightManager.isActive());
        overworld.m_8615_(5 * 24000 + 12999);
        // Slot 0 collects image-4 apparitions, and slots 1..3 collect the rest by the stage active
        // when each was seen. Sets hold each entity once, even though it is seen every tick.
        List<Set<ApparitionEntity>> ghosts = List.of(new HashSet<>(), new HashSet<>(), new HashSet<>(), new HashSet<>());
        long[] missing = new long[4];
        // Console lines before this index, such as the join message, are kept out of the checks.
        int before = server.m_6846_().consoleLog().size();

        // 10799 ticks cover three stages of 3600 that end at t 3599, 7199 and 10799.
        for (int t = 1; t <= 10799; t++) {
            server.tick();
            for (Entity e : overworld.getAllEntities()) {
                if (e instanceof ApparitionEntity a) ghosts.get(a.getImageId() == 4 ? 0 : JudgementNightManager.getStage()).add(a);
            }
            if (t == 1) {
                // From the first tick, the night is active and rule f_46140_ reads false.
                assertTrue(JudgementNightManager.isActive() && !rules.m_46207_(GameRules.f_46140_));
                assertTrue(server.m_6846_().consoleLog().get(before).getString().startsWith("<null> T\u0337H\u0336E"));
            }
            // the announcement, then spam every tick (a random new spam of 5..19 ticks may cut it short)
            if (t == 41) assertTrue(server.m_6846_().consoleLog().size() - before >= 6);
            // By the end of stage 1, at least ten image-4 apparitions must have appeared.
            if (t == 3599) assertTrue(ghosts.get(0).size() >= 10);
            if (t % 3600 == 3599) { // the end of stage s
                // t / 3600 + 1 maps 3599 to 1, 7199 to 2 and 10799 to 3.
                int s = t / 3600 + 1;
                // The clock reads 12500 into day 5 at each stage end, although it was set to 12999
                // and thousands of ticks have passed, so time is held during the night.
                assertEquals(5 * 24000 + 12500, overworld.m_46468_());
                missing[s] = count(overworld, 54, 60, 30, ModBlocks.MISSING_TEXTURE_BLOCK.get()); // voids make air only
                long air = count(overworld, 54, 60, 30, Blocks.f_50016_);
                // All 25200 slab cells (60 * 60 * 7) are planks, missing-texture blocks or air;
                // nothing else is placed there.
                assertEquals(60 * 60 * 7, count(overworld, 54, 60, 30, Blocks.f_50705_) + missing[s] + air);
                assertTrue(air > 0);
                // The y 50 layer is whole after stages 1 and 2 and has holes after stage 3.
                assertEquals(s < 3, count(overworld, 50, 50, 91, Blocks.f_50016_) == 0);
            }
        }
        for (int s = 1; s < 3; s++) {
            assertTrue(ghosts.get(s).size() < ghosts.get(s + 1).size());
            // missing[0] stays 0, so for s = 1 the stage-1 total is compared with stage 2's gain.
            // Both apparitions and destruction must grow from stage to stage.
            assertTrue(missing[s] - missing[s - 1] < missing[s + 1] - missing[s]);
        }
        // 399 more ticks reach 11198 ticks into the night with it still active. The next tick ends
        // it and sets the clock to the start of day 7.
        TestGame.tick(server, 399);
        assertTrue(JudgementNightManager.isActive());
        server.tick();
        assertFalse(JudgementNightManager.isActive());
        assertEquals(7 * 24000, overworld.m_46468_());
        assertTrue(rules.m_46207_(GameRules.f_46140_));

        server.stop();
        MinecraftServer other = TestGame.server(1); // another world checks day 3
        other.logIn("B");
        other.m_129783_().m_8615_(3 * 24000 + 12999);
        other.tick();
        // The same folder and seed are used with the same player. The night does not start again
        // at day 5, so its having run is kept with this world, even after another world played its
        // own night.
        MinecraftServer restarted = TestGame.host.startServer(server.getWorldFolder(), 0);
        restarted.logIn("A");
        restarted.m_129783_().m_8615_(5 * 24000 + 12999);
        restarted.tick();
        assertFalse(JudgementNightManager.isActive());
    }
}
