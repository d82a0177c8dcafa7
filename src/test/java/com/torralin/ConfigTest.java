package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

/** J2: edited config values are read; wrong-typed or out-of-range ones go back to their defaults, also in the file. */
class ConfigTest {

    @Test
    void editedValuesAreReadAndBadOnesReplaced() throws Exception {
        TestGame.load("[\"Null Player\"]\nnullJoinDelayMin = \"100\"\nnullJoinDelayMax = 100\n[\"Chunk Void\"]\nchunkVoidRadius = 99\n");
        String config = Files.readString(TestGame.gameDir.resolve("config/torralin.toml"));
        assertTrue(config.contains("nullJoinDelayMin = 1200"));
        assertTrue(config.contains("nullJoinDelayMax = 100"));
        assertTrue(config.contains("chunkVoidRadius = 8"));

        // null joins after 1200 (the default min) + 0..99 (the edited max) ticks.
        MinecraftServer server = TestGame.server(0);
        server.logIn("Alex");
        TestGame.tick(server, 1199);
        assertTrue(server.m_6846_().consoleLog().isEmpty());
        TestGame.tick(server, 100);
        assertEquals("null joined the game", server.m_6846_().consoleLog().get(0).getString());
    }
}
