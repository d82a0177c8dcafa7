/*
 * Loads the mod with the chunk void certain and dungeons off, then checks what the load left
 * behind. Blocks, items and entity types are counted by the torralin namespace, along with two
 * messages on the main channel. It also checks that every config section is written with its
 * defaults, that one chunk-void pass clears 197 columns, and that the null command works.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** J1: loading the mod registers its content, handlers (once), channel, command and config. */
class LoadModTest {

    @BeforeAll
    static void load() {
        // A chance of 1.0 makes the first tick's clearing certain. Dungeon chance 0 keeps a
        // dungeon from adding blocks to the air count.
        TestGame.load("[Dungeon]\ndungeonSpawnChance = 0.0\n[\"Chunk Void\"]\nchunkVoidChance = 1.0\n");
    }

    private static long count(IForgeRegistry<?> registry) {
        // Only ids whose m_135827_() is "torralin" are counted, so entries from other namespaces
        // are ignored.
        return registry.getEntries().keySet().stream().filter(id -> id.m_135827_().equals("torralin")).count();
    }

    @Test
    void loadingRegistersEverything() throws Exception {
        assertTrue(TestGame.host.mod() instanceof TorraLin);
        assertEquals(5, count(ForgeRegistries.BLOCKS));
        assertEquals(5, count(ForgeRegistries.ITEMS));
        assertEquals(3, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(2, NetworkRegistry.getChannel(ResourceLocation.fromNamespaceAndPath("torralin", "main")).registeredMessages().size());

        String config = Files.readString(TestGame.gameDir.resolve("config/torralin.toml"));
        for (String section : new String[] {"Apparitions (PNG Images)", "Chase", "Dungeon", "Null Player", "Liminal Dimension", "Chunk Void", "General"}) {
            // Section names may be written with or without quotes, since TOML needs quotes only
            // for names with spaces.
            assertTrue(config.contains("[\"" + section + "\"]") || config.contains("[" + section + "]"), section);
        }
        // The test's toml did not set baseSpawnChance, so 0.03 is the default written into the
        // file.
        assertTrue(config.contains("baseSpawnChance = 0.03"));

        // The chunk void handler, registered once, clears one disc of radius 8 (197 columns) on the first tick.
        MinecraftServer server = TestGame.server(0);
        ServerLevel level = server.m_129783_();
        for (int x = -90; x <= 90; x++) {
            for (int z = -90; z <= 90; z++) level.m_7731_(new BlockPos(x, 0, z), Blocks.f_50705_.m_49966_(), 2);
        }
        server.logIn("Alex");
        server.tick();
        // blocksSet counts air placements, so 197 rather than a multiple of it means one pass on
        // this tick.
        assertEquals(197, level.blocksSet().get("minecraft:air"));

        // Permission level 2 is enough to run the command, and the join message is the first
        // console line.
        server.runCommand("torralin null join", 2);
        assertEquals("null joined the game", server.m_6846_().consoleLog().get(0).getString());
    }
}
