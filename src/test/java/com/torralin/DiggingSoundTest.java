/*
 * Runs one player for 40000 ticks and checks every digging sound against a fixed schedule of 19
 * phases per episode, with volume and distance worked out from the phase. A second test fills the
 * ground and shows that a switched-off chunk void clears nothing, even with chance 1.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level.PlayedSound;

/** J4: digging episodes come nearer and louder; and J22: chunkVoidEnabled = false clears nothing. */
class DiggingSoundTest {

    @BeforeAll
    static void load() {
        TestGame.load("[\"Chunk Void\"]\nchunkVoidEnabled = false\nchunkVoidChance = 1.0\nchunkVoidCheckInterval = 200\n");
    }

    @Test
    void diggingEpisodesComeNearerAndLouder() {
        MinecraftServer server = TestGame.server(0);
        server.logIn("A");
        TestGame.tick(server, 40000);
        // the phases, counting down from 60, at which an episode plays its 19 sounds
        int[] phases = {60, 50, 48, 45, 44, 42, 39, 36, 33, 30, 27, 24, 21, 18, 15, 12, 9, 6, 3};
        List<PlayedSound> sounds = server.m_129783_().playedSounds().stream()
                .filter(s -> s.sound() == SoundEvents.f_11993_).toList();
        assertTrue(sounds.size() >= 19);
        for (int i = 0; i < sounds.size(); i++) {
            PlayedSound s = sounds.get(i);
            int phase = phases[i % 19];
            // Volume rises 0.02 for each step below 60: phase 60 gives 0.30 and phase 3 gives 0.30
            // + 57 x 0.02 = 1.44.
            assertEquals(0.30f + (60 - phase) * 0.02f, s.volume());
            // Distance falls from 20 at phase 60 to 5 + 3 / 60 x 15 = 5.75 at phase 3, within 1.5
            // to allow for block rounding.
            assertEquals(5 + phase / 60.0 * 15, Math.hypot(s.pos().m_123341_() - 0.5, s.pos().m_123343_() - 0.5), 1.5);
            assertEquals(64, s.pos().m_123342_());
            assertEquals(SoundSource.AMBIENT, s.source());
        }
    }

    @Test
    void noChunkVoidWhenSwitchedOff() {
        MinecraftServer server = TestGame.server(0);
        server.logIn("A");
        ChunkVoidTest.fill(server.m_129783_());
        // 201 ticks pass the 200-tick check interval once.
        TestGame.tick(server, 201);
        assertTrue(ChunkVoidTest.cleared(server.m_129783_()).isEmpty());
    }
}
