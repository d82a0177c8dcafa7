// Stand-in for Minecraft 1.20.1 (not the real host): a server on a world folder: levels from the datapacks, players, ticks, commands.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final File worldFolder;
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private Minecraft localClient;

    /** dimensions: the levels beside the overworld with their types, as the datapacks declare them. */
    public MinecraftServer(File worldFolder, long seed, Map<ResourceKey<Level>, DimensionType> dimensions) {
        this.worldFolder = worldFolder;
        this.seed = seed;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, DimensionType.OVERWORLD, new File(worldFolder, "data")));
        dimensions.forEach((key, type) -> levels.put(key, new ServerLevel(this, key, type, new File(worldFolder,
                "dimensions/" + key.m_135782_().m_135827_() + "/" + key.m_135782_().m_135815_() + "/data"))));
    }

    public File getWorldFolder() { return worldFolder; }
    public long getSeed() { return seed; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public void execute(Runnable task) { tasks.add(task); }
    /** An integrated server: the first player to log in is the one its client plays as. */
    public void setLocalClient(Minecraft client) { this.localClient = client; }

    /** Registers the commands and announces the start. */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Logs a player in at the overworld spawn. */
    public ServerPlayer logIn(String name) {
        ServerLevel overworld = m_129783_();
        ServerPlayer player = new ServerPlayer(overworld, name);
        player.m_6034_(overworld.m_220360_().m_123341_() + 0.5, overworld.m_220360_().m_123342_(), overworld.m_220360_().m_123343_() + 0.5);
        overworld.m_7967_(player);
        playerList.m_11314_().add(player);
        if (localClient != null && localClient.player() == null) localClient.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Runs a command as a source of the given permission level. */
    public int runCommand(String command, int permissionLevel) throws CommandSyntaxException {
        return dispatcher.execute(command, new CommandSourceStack(this, permissionLevel));
    }

    /** Saves the data of every level that is marked dirty. */
    public void stop() {
        for (ServerLevel level : levels.values()) level.m_8895_().save();
    }
}
