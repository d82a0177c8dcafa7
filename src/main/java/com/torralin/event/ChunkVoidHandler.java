/*
 * Every so often, at the end of a server tick, this picks a random player in the level returned by
 * m_129783_ and, with a configured chance, rewrites a disc of block columns 40 to 80 blocks from
 * that player. onServerTick throttles the checks with a countdown and makes the random rolls.
 * createVoid then walks each column inside the radius from top to bottom and replaces the block
 * states that qualify. The cooldown counter and one Random are the only state kept between ticks.
 */
package com.torralin.event;

import com.torralin.config.FNAHConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles chunk void creation in the overworld.
 *
 * Voids appear randomly in the overworld, clearing areas as if they've been erased.
 */
public class ChunkVoidHandler {

    /**
     * One generator is shared by the chance roll, the player pick, the distance and the angle.
     */
    private final Random random = new Random();
    /**
     * Starts at 0, so the first tick where both config flags are on runs a check at once; while
     * either flag is off the counter does not move.
     */
    private int checkCooldown = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!FNAHConfig.CHUNK_VOID_ENABLED.get()) return;
        if (!FNAHConfig.MOD_ENABLED.get()) return;

        // The decrement comes before the guard, so an interval of N runs one check every N ticks.
        // An interval of 0 or less resets the counter to a non-positive value, so a check runs on
        // every tick.
        checkCooldown--;
        if (checkCooldown > 0) return;
        // The reset happens before the server, player and chance checks, so a failed roll or an
        // empty level still waits a full interval.
        checkCooldown = FNAHConfig.CHUNK_VOID_CHECK_INTERVAL.get();

        if (event.getServer() == null) return;
        ServerLevel overworld = event.getServer().m_129783_();

        List<ServerPlayer> players = overworld.m_6907_();
        if (players.isEmpty()) return;

        // The roll passes when the draw is at most the chance; for example, a chance of 0.25 lets
        // about one check in four through.
        if (random.nextDouble() > FNAHConfig.CHUNK_VOID_CHANCE.get()) return;

        // Pick random player and create void nearby
        ServerPlayer player = players.get(random.nextInt(players.size()));
        // Distance falls in [40, 80) blocks and angle in [0, 2π). For example, distance 50 at
        // angle 0 gives centerX = player x + 50 and centerZ = player z; the int cast truncates
        // toward zero.
        double distance = 40 + random.nextDouble() * 40;
        double angle = random.nextDouble() * Math.PI * 2;
        int centerX = (int) (player.m_20185_() + Math.cos(angle) * distance);
        int centerZ = (int) (player.m_20189_() + Math.sin(angle) * distance);

        int radius = FNAHConfig.CHUNK_VOID_RADIUS.get();
        createVoid(overworld, centerX, centerZ, radius);
    }

    /**
     * Scans the bounding square and keeps only columns within Euclidean distance radius of the
     * centre; radius 0 touches just the centre column, and a negative radius loops zero times.
     */
    private void createVoid(ServerLevel level, int centerX, int centerZ, int radius) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                double dist = Math.sqrt((x - centerX) * (x - centerX) + (z - centerZ) * (z - centerZ));
                if (dist > radius) continue;

                // Clear all non-bedrock blocks in this column
                for (int y = level.m_151558_(); y >= level.m_141937_(); y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() != Blocks.f_50752_ && !state.m_60795_()) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }
    }
}
