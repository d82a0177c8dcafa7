package com.torralin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Host;
import net.minecraft.server.MinecraftServer;

/**
 * Loads the mod once per test JVM (each test class runs in its own JVM) the way the host does,
 * after writing the given lines into config/torralin.toml as a user would.
 */
public final class TestGame {
    public static Path gameDir;
    public static Host host;

    private TestGame() {}

    /** toml: the user's edits, e.g. "[General]\nmodEnabled = false"; keys not given keep their defaults. */
    public static Host load(String toml) {
        try {
            gameDir = Files.createTempDirectory("torralin-game");
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/torralin.toml"), toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        host = Host.load(gameDir, true);
        return host;
    }

    /** A new server on a new world folder. */
    public static MinecraftServer server(long seed) {
        try {
            return host.startServer(Files.createTempDirectory(gameDir, "world").toFile(), seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public static File file(String relative) {
        return gameDir.resolve(relative).toFile();
    }
}
