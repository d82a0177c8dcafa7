// Stand-in for Minecraft 1.20.1 (not the real host): a level on the server, ticked by it.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private BlockPos sharedSpawn = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, File dataFolder) {
        super(dimension, type, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer getServer() { return server; }
    @Override public long m_7328_() { return server.getSeed(); }
    public void m_8615_(long time) { this.dayTime = time; }
    public BlockPos m_220360_() { return sharedSpawn; }
    public void setDefaultSpawnPos(BlockPos pos) { this.sharedSpawn = pos; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Builds a new list on each call, unlike Minecraft, which returns the level's own player list,
     * so changing the result here reaches nothing.
     */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    @Override public List<ServerPlayer> players() { return m_6907_(); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> m_143280_(EntityType<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.getType() == type && entity.m_6084_() && filter.test((T) entity)) found.add((T) entity);
        }
        return found;
    }

    /** A natural mob spawn: Forge's FinalizeSpawn is posted first and a cancelled spawn adds nothing. */
    public boolean spawnNaturally(Mob mob) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob);
        MinecraftForge.EVENT_BUS.post(event);
        return !event.isSpawnCancelled() && m_7967_(mob);
    }

    /** One tick: day time, each entity, then the block each entity stands in; discarded entities leave. */
    public void tick() {
        // Only day time moves, unlike Minecraft, which also advances game time and weather each
        // tick.
        if (gameRules.m_46207_(GameRules.f_46140_)) dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_9236_() == this && !entity.isRemoved()) entity.m_8119_();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_9236_() != this || entity.isRemoved()) continue;
            BlockPos pos = entity.m_20183_();
            BlockState state = m_8055_(pos);
            // Only the block at the entity's position is checked, unlike Minecraft, which checks
            // every block its bounding box overlaps as it moves.
            if (!state.m_60795_()) state.m_60734_().m_7892_(state, this, pos, entity);
        }
        entities.removeIf(Entity::isRemoved);
    }
}
