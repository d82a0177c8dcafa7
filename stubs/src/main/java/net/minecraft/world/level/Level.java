// Stand-in for Minecraft 1.20.1 (not the real host): a level: blocks in a sparse map, entities, time, rules, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    /** A sound played: kept so the host can print what was heard. */
    public record PlayedSound(SoundEvent sound, SoundSource source, BlockPos pos, float volume, float pitch) {}

    public final boolean f_46443_;
    protected final ResourceKey<Level> dimension;
    protected final DimensionType dimensionType;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
    protected final Map<BlockPos, Integer> lightSources = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final GameRules gameRules = new GameRules();
    protected final List<PlayedSound> sounds = new ArrayList<>();
    protected final Map<String, Integer> blocksSet = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public int m_141937_() { return dimensionType.minY(); }
    public int m_151558_() { return dimensionType.minY() + dimensionType.height(); }
    public long m_46468_() { return dayTime; }
    public GameRules m_46469_() { return gameRules; }
    public DamageSources damageSources() { return damageSources; }
    public abstract long m_7328_();

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Flags are ignored and no neighbour is updated; placing the state already there still returns
     * true and swaps a chest's entity for an empty one, where Minecraft returns false and changes
     * nothing.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        long column = columnKey(pos.m_123341_(), pos.m_123343_());
        blockEntities.remove(pos);
        lightSources.remove(pos);
        if (state.m_60795_()) {
            blocks.remove(pos);
            TreeSet<Integer> ys = columns.get(column);
            if (ys != null) ys.remove(pos.m_123342_());
        } else {
            blocks.put(pos, state);
            columns.computeIfAbsent(column, c -> new TreeSet<>()).add(pos.m_123342_());
            if (state.lightEmission() > 0) lightSources.put(pos, state.lightEmission());
            if (state.m_60734_() instanceof ChestBlock) blockEntities.put(pos, new ChestBlockEntity());
        }
        blocksSet.merge(state.m_60734_().registryName, 1, Integer::sum);
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** getHeight WORLD_SURFACE: the y above the highest non-air block, or the bottom of the level. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeSet<Integer> ys = columns.get(columnKey(x, z));
        return ys == null || ys.isEmpty() ? m_141937_() : ys.last() + 1;
    }

    /**
     * Sky light is 15 above the column's highest block, else 0; block light is the strongest
     * emission minus Manhattan distance, ignoring blocks between, unlike Minecraft's light engine.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            return dimensionType.hasSkylight() && pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
        }
        int light = 0;
        for (Map.Entry<BlockPos, Integer> source : lightSources.entrySet()) {
            BlockPos p = source.getKey();
            int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_())
                    + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, source.getValue() - distance);
        }
        return light;
    }

    /** clip: the first block with a collision shape on the segment, else a miss at its end. */
    public BlockHitResult m_45547_(ClipContext context) {
        // Points are tested every 0.05 blocks and any colliding block counts as a full cube, so
        // partial shapes such as stairs hit differently than in Minecraft.
        Vec3 from = context.from, to = context.to;
        double length = from.distanceTo(to);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 point = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t,
                    from.f_82480_ + (to.f_82480_ - from.f_82480_) * t, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            BlockPos pos = BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_);
            if (m_8055_(pos).hasCollision()) return new BlockHitResult(false);
        }
        return new BlockHitResult(true);
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public abstract List<? extends Player> players();

    /** getNearestPlayer: the nearest living, non-spectator player within the distance, else null. */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        // A negative distance finds no one here, where Minecraft treats it as unlimited.
        double best = distance;
        for (Player player : players()) {
            if (player == entity || !player.m_6084_() || player.m_5833_()) continue;
            double d = player.m_20270_(entity);
            if (d <= best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, pos, volume, pitch));
    }

    public List<PlayedSound> playedSounds() { return sounds; }
    public Map<String, Integer> blocksSet() { return blocksSet; }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
