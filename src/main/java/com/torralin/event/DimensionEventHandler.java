/*
 * Keeps players from dying in two custom levels and runs timed upkeep in the level keyed by
 * LIMINAL_KEY. A death there is cancelled and the player is restored. A liminal death then moves
 * the player to a freshly generated safe position, and a dream death sends the player on through
 * teleportToOverworld. At each end-of-tick with liminal players, the handler pins the day time to
 * 18000 and drives four separate countdowns: chunk generation every 20 ticks, fake-exit sweeps
 * every 10 ticks, and randomly timed shadow zombie and apparition spawns near the first listed
 * player. All four countdowns are instance fields that carry over between ticks.
 */
package com.torralin.event;

import com.torralin.config.FNAHConfig;
import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.entity.ApparitionEntity;
import com.torralin.entity.ShadowZombieEntity;
import com.torralin.registry.ModEntities;
import com.torralin.world.LiminalChunkGenerator;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DimensionEventHandler {

    private final Random random = new Random();
    /**
     * Each countdown starts at 0, so its task runs on the first tick the liminal level has
     * players.
     */
    private int spawnCooldown = 0;
    private int apparitionCooldown = 0;
    private int generateCooldown = 0;
    private int fakeExitCheckCooldown = 0;

    // ─── Death in dimension → cancel and restore player ───

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (LiminalDimensionHelper.isInLiminal(player)) {
                // Cancelling keeps the player entity alive in place; the calls that follow reset
                // its state before it is moved.
                event.setCanceled(true);
                player.m_21153_(player.m_21233_());
                player.m_21219_();
                player.m_36324_().m_38705_(20);
                // Teleport to spawn within liminal
                MinecraftServer server = player.m_20194_();
                if (server != null) {
                    ServerLevel liminal = server.m_129880_(LiminalDimensionHelper.LIMINAL_KEY);
                    if (liminal != null) {
                        // The area around the safe position is generated before m_8999_ moves the
                        // player there. The +0.5 offsets centre the player on the block in x and
                        // z, and the player's m_146908_ and m_146909_ values are passed through.
                        BlockPos safe = LiminalChunkGenerator.getSafeSpawnPos();
                        LiminalChunkGenerator.generateAroundPlayer(liminal, safe);
                        player.m_8999_(liminal, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5,
                                player.m_146908_(), player.m_146909_());
                    }
                }
            }
            // A dream death skips the liminal respawn logic and leaves through
            // teleportToOverworld.
            if (LiminalDimensionHelper.isInDream(player)) {
                event.setCanceled(true);
                player.m_21153_(player.m_21233_());
                player.m_21219_();
                LiminalDimensionHelper.teleportToOverworld(player);
            }
        }
    }

    // ─── Periodic tasks ───────────────────────────────────

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer() == null) return;

        ServerLevel liminal = event.getServer().m_129880_(LiminalDimensionHelper.LIMINAL_KEY);
        // Nothing below runs while the liminal level is missing or empty, so every countdown
        // pauses instead of running down.
        if (liminal == null) return;

        List<ServerPlayer> players = liminal.m_6907_();
        if (players.isEmpty()) return;

        // Force sync time to liminal-defined frozen night time
        long currentDayTime = liminal.m_46468_();
        // Uses the modulo so any day count already at time-of-day 18000 is left alone. For
        // example, 42000 % 24000 = 18000 is kept, while 42001 leads to m_8615_(18000).
        if (currentDayTime % 24000 != 18000) {
            liminal.m_8615_(18000);
        }

        // Generate chunks around all players
        generateCooldown--;
        if (generateCooldown <= 0) {
            generateCooldown = 20;
            for (ServerPlayer player : players) {
                LiminalChunkGenerator.generateAroundPlayer(liminal, player.m_20183_());
            }
        }

        // Fake exit checker every 10 ticks
        fakeExitCheckCooldown--;
        if (fakeExitCheckCooldown <= 0) {
            fakeExitCheckCooldown = 10;
            checkFakeExits(liminal, players);
        }

        // Spawn shadow zombie
        spawnCooldown--;
        if (spawnCooldown <= 0) {
            // The next wait is the base plus a random 0 to base−1, so a base of 600 gives 600 to
            // 1199 ticks. nextInt throws if the configured base is 0 or less.
            spawnCooldown = FNAHConfig.SHADOW_ZOMBIE_SPAWN_INTERVAL.get() + random.nextInt(FNAHConfig.SHADOW_ZOMBIE_SPAWN_INTERVAL.get());
            // Counts every entity of this type in the level with an accept-all predicate; at most
            // one zombie is added per cycle, and only while the count is below the configured
            // maximum.
            long zombieCount = liminal.m_143280_(ModEntities.SHADOW_ZOMBIE.get(), e -> true).size();
            if (zombieCount < FNAHConfig.SHADOW_ZOMBIE_MAX.get()) {
                // Spawns near the first player in the list, not a random one.
                spawnShadowZombie(liminal, players.get(0));
            }
        }

        // Spawn liminal apparitions
        apparitionCooldown--;
        if (apparitionCooldown <= 0) {
            // Waits 400 to 999 ticks; this path adds an apparition only when the level has none of
            // that type.
            apparitionCooldown = 400 + random.nextInt(600);
            long appCount = liminal.m_143280_(ModEntities.APPARITION.get(), e -> true).size();
            if (appCount == 0) {
                spawnLiminalApparition(liminal, players.get(0));
            }
        }
    }

    /**
     * Scans a 7×5×7 box around each player (dx and dz from −3 to 3, dy from −1 to 3), 245
     * positions per player. Each f_50147_ block found is set to the default state of f_50016_ with
     * flag 3, and generateAroundPlayer is then run centred on that position.
     */
    private void checkFakeExits(ServerLevel level, List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            BlockPos playerPos = player.m_20183_();
            int radius = 3;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -1; dy <= 3; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos pos = playerPos.m_7918_(dx, dy, dz);
                        if (level.m_8055_(pos).m_60734_() == Blocks.f_50147_) {
                            // Fake exit detected — remove it
                            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                            // Regenerate the area around the removed exit
                            LiminalChunkGenerator.generateAroundPlayer(level, pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the zombie 15 to 35 blocks from the player at a random angle and at a fixed y of 65,
     * whatever the terrain; if m_20615_ yields null, nothing is added.
     */
    private void spawnShadowZombie(ServerLevel level, ServerPlayer player) {
        double angle = random.nextDouble() * Math.PI * 2;
        double dist = 15 + random.nextDouble() * 20;
        ShadowZombieEntity zombie = ModEntities.SHADOW_ZOMBIE.get().m_20615_(level);
        if (zombie != null) {
            zombie.m_6034_(player.m_20185_() + Math.cos(angle) * dist, 65, player.m_20189_() + Math.sin(angle) * dist);
            level.m_7967_(zombie);
        }
    }

    private void spawnLiminalApparition(ServerLevel level, ServerPlayer player) {
        double angle = random.nextDouble() * Math.PI * 2;
        // Uses the same placement scheme as the zombie, but 5 to 15 blocks out, also at y 65.
        double dist = 5 + random.nextDouble() * 10;
        // The id is drawn uniformly from these nine values; 4 is not among them.
        int[] ids = {1, 2, 3, 5, 6, 7, 8, 9, 10};
        ApparitionEntity app = new ApparitionEntity(
                level,
                player.m_20185_() + Math.cos(angle) * dist,
                65.0,
                player.m_20189_() + Math.sin(angle) * dist,
                ids[random.nextInt(ids.length)]
        );
        level.m_7967_(app);
    }
}
