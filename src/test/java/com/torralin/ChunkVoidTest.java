package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** J22: a chunk void clears a disc of columns 40-80 blocks from a player, bedrock kept. */
class ChunkVoidTest {

    @BeforeAll
    static void load() {
        TestGame.load("[\"Chunk Void\"]\nchunkVoidChance = 1.0\n");
    }

    /** Bedrock at y 62 and planks at y 63 and 100 over 181 x 181 columns around the spawn. */
    static void fill(Level level) {
        for (int x = -90; x <= 90; x++) {
            for (int z = -90; z <= 90; z++) {
                level.m_7731_(new BlockPos(x, 62, z), Blocks.f_50752_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50705_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 100, z), Blocks.f_50705_.m_49966_(), 3);
            }
        }
    }

    /** The columns cleared to air; checks that bedrock stayed and that columns were cleared whole. */
    static List<BlockPos> cleared(Level level) {
        List<BlockPos> cleared = new ArrayList<>();
        for (int x = -90; x <= 90; x++) {
            for (int z = -90; z <= 90; z++) {
                assertEquals(Blocks.f_50752_, level.m_8055_(new BlockPos(x, 62, z)).m_60734_());
                boolean air = level.m_8055_(new BlockPos(x, 63, z)).m_60795_();
                assertEquals(air, level.m_8055_(new BlockPos(x, 100, z)).m_60795_());
                if (air) cleared.add(new BlockPos(x, 0, z));
            }
        }
        return cleared;
    }

    @Test
    void aDiscOfColumnsIsCleared() {
        MinecraftServer server = TestGame.server(0);
        server.logIn("A");
        fill(server.m_129783_());
        server.tick();
        List<BlockPos> cleared = cleared(server.m_129783_());
        // chunkVoidRadius 8 covers 197 columns
        assertEquals(197, cleared.size());
        int cx = cleared.stream().mapToInt(BlockPos::m_123341_).sum() / 197;
        int cz = cleared.stream().mapToInt(BlockPos::m_123343_).sum() / 197;
        double distance = Math.hypot(cx - 0.5, cz - 0.5);
        assertTrue(distance > 38.5 && distance < 81.5, "distance " + distance);
        for (BlockPos p : cleared) {
            int dx = p.m_123341_() - cx, dz = p.m_123343_() - cz;
            assertTrue(dx * dx + dz * dz <= 64);
        }
    }
}
