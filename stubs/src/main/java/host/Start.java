// Stand-in for the host's start (not the real game): an integrated server with the mod, one player, some ticks.
package host;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class Start {
    private Start() {}

    /** Arguments: game folder (default run), ticks (default 200), seed (default 0). */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 200;
        long seed = args.length > 2 ? Long.parseLong(args[2]) : 0L;

        Host host = Host.load(gameDir, true);
        System.out.println("Loaded mod " + host.modId() + "; config in " + gameDir.resolve("config"));
        MinecraftServer server = host.startServer(new File(gameDir.toFile(), "saves/world"), seed);
        ServerPlayer player = server.logIn("Player");
        // Ticks run back to back with no 50 ms pacing, unlike the real server's 20 per second.
        for (int i = 0; i < ticks; i++) server.tick();

        // One frame is rendered after all the ticks, while the real client renders continuously as
        // the server runs.
        Minecraft.Frame frame = host.client().renderFrame();
        File png = new File(gameDir.toFile(), "screenshots/frame.png");
        frame.savePng(png);
        server.stop();

        System.out.println("== After " + ticks + " ticks, " + player.getName() + " in " + player.m_9236_().m_46472_().m_135782_()
                + String.format(" at %.1f %.1f %.1f", player.m_20185_(), player.m_20186_(), player.m_20189_()));
        System.out.println("== Chat (" + player.chat().size() + "):");
        player.chat().forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("== Tab footer: " + host.client().tabFooter().getString().trim());
        for (ServerLevel level : server.getAllLevels()) {
            Map<String, Integer> sounds = new TreeMap<>();
            level.playedSounds().forEach(s -> sounds.merge(s.sound().toString(), 1, Integer::sum));
            System.out.println("== " + level.m_46472_().m_135782_() + ": day time " + level.m_46468_()
                    + ", entities " + level.getAllEntities() + "\n   sounds " + sounds + "\n   blocks placed " + level.blocksSet());
        }
        System.out.println("== Frame: fog " + frame.fogNear() + ".." + frame.fogFar() + ", overlay text " + frame.gui().drawnText()
                + ", entity buffers " + frame.entities().buffers().keySet() + "; saved " + png);
    }
}
