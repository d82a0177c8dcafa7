package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** J1: loading the mod registers its content, channel, command and config. */
class LoadModTest {

    @BeforeAll
    static void load() {
        TestGame.load("");
    }

    private static long count(IForgeRegistry<?> registry) {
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
            assertTrue(config.contains("[\"" + section + "\"]") || config.contains("[" + section + "]"), section);
        }
        assertTrue(config.contains("baseSpawnChance = 0.03"));

        MinecraftServer server = TestGame.server(0);
        server.logIn("Alex");
        server.runCommand("torralin null join", 2);
        assertEquals("null joined the game", server.m_6846_().consoleLog().get(0).getString());
    }
}
