/*
 * Loads the mod with an apparition spawn chance of 1.0 but modEnabled false. It lays a 43x43 floor
 * at y 63 around the origin, then runs 200 ticks with one player. No apparition may exist in the
 * overworld afterwards.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** J3: with modEnabled = false no apparition appears, however sure the chance. */
class ModDisabledTest {

    @BeforeAll
    static void load() {
        TestGame.load("[\"Apparitions (PNG Images)\"]\nbaseSpawnChance = 1.0\n[General]\nmodEnabled = false\n");
    }

    @Test
    void noApparitionWhenTheModIsDisabled() {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        for (int x = -21; x <= 21; x++) {
            for (int z = -21; z <= 21; z++) overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50705_.m_49966_(), 3);
        }
        server.logIn("A");
        TestGame.tick(server, 200);
        // The predicate accepts every apparition, so any apparition anywhere in the level fails
        // the test.
        assertTrue(overworld.m_143280_(ModEntities.APPARITION.get(), e -> true).isEmpty());
    }
}
