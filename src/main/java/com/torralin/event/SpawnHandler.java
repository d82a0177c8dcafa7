/*
 * Handles each server player's end-of-tick update while the mod is enabled and the player's level
 * key equals Level.f_46428_, keeping per-player timers keyed by UUID. Each tick steps a short
 * digging-sound episode, may roll a one-time dungeon placement, and counts down to a periodic
 * apparition roll. That roll multiplies a base chance by depth, darkness, night and
 * judgement-stage factors, then picks an image id and searches for a dark nearby spot for a new
 * ApparitionEntity.
 */
package com.torralin.event;

import com.torralin.config.FNAHConfig;
import com.torralin.entity.ApparitionEntity;
import com.torralin.judgement.JudgementNightManager;
import com.torralin.structure.DungeonPlacer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SpawnHandler {

    private final Random random = new Random();
    private final Map<UUID, Integer> cooldowns = new HashMap<>();

    /**
     * Holds players who passed the dungeon roll; a player who fails the roll stays out and is
     * rolled again after the next interval.
     */
    private final Set<UUID> dungeonPlaced = new HashSet<>();
    /**
     * One counter shared by all players and decremented on each of their ticks, so with three
     * players online it drops three times per server tick.
     */
    private int dungeonCheckCooldown = 0;

    private final Map<UUID, Integer> diggingCooldowns = new HashMap<>();
    private final Map<UUID, Integer> diggingPhase = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!FNAHConfig.MOD_ENABLED.get()) return;
        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) return;

        UUID uuid = player.m_20148_();
        ServerLevel level = player.m_284548_();

        // Runs before any early return below, so the digging episode keeps advancing even while
        // the spawn cooldown counts down.
        tickDiggingSound(player, level, uuid);

        // Периодическая попытка разместить подземелье рядом с игроком (один раз на игрока)
        dungeonCheckCooldown--;
        if (!dungeonPlaced.contains(uuid) && dungeonCheckCooldown <= 0) {
            dungeonCheckCooldown = FNAHConfig.DUNGEON_CHECK_INTERVAL.get();
            if (random.nextFloat() < FNAHConfig.DUNGEON_SPAWN_CHANCE.get()) {
                DungeonPlacer.tryPlaceDungeon(level, player.m_20183_());
                dungeonPlaced.add(uuid);
            }
        }

        int cd = cooldowns.getOrDefault(uuid, 0);
        if (cd > 0) {
            cooldowns.put(uuid, cd - 1);
            return;
        }
        // The interval is stored before the roll, so a failed roll or a missing spawn spot waits
        // SPAWN_CHECK_INTERVAL ticks; only a successful spawn replaces it with the longer cooldown
        // further down.
        cooldowns.put(uuid, FNAHConfig.SPAWN_CHECK_INTERVAL.get());

        double chance = FNAHConfig.BASE_SPAWN_CHANCE.get();

        if (player.m_20186_() < 50) chance *= FNAHConfig.MINE_MULTIPLIER.get();

        // Проверяем освещение в позиции игрока
        BlockPos pos = player.m_20183_();
        int blockLight = level.m_45517_(LightLayer.BLOCK, pos);
        int skyLight   = level.m_45517_(LightLayer.SKY, pos);
        if (blockLight <= 3 && skyLight <= 3) {
            chance *= FNAHConfig.DARKNESS_MULTIPLIER.get();
        }

        // Ночь по реальному серверному времени мира
        long dayTime = level.m_46468_() % 24000;
        if (dayTime >= 13000 && dayTime <= 23000) {
            chance *= FNAHConfig.NIGHT_MULTIPLIER.get();
        }

        // Дата Суда — шанс призрака значительно повышен
        if (JudgementNightManager.isActive())
            chance *= FNAHConfig.JUDGEMENT_MULTIPLIER.get() * JudgementNightManager.getStage();

        // The factors compound: base 0.01, mine factor 2 and judgement factor 1.5 at stage 3 give
        // 0.01 × 2 × 4.5 = 0.09, so about 9% of rolls go on; a chance of 1 or more always goes on.
        if (random.nextDouble() > chance) return;

        int imageId = selectImageId();
        BlockPos spawnPos = findSpawnPosition(level, player);
        if (spawnPos == null) return;

        ApparitionEntity apparition = new ApparitionEntity(
                level,
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                imageId
        );
        // The next wait is then 60 to 159 ticks during judgement night, otherwise COOLDOWN_MIN
        // plus 0 to COOLDOWN_MAX − 1, so COOLDOWN_MAX adds spread rather than capping the total.
        level.m_7967_(apparition);

        // Короткий проверочный цикл на Дате Суда
        if (JudgementNightManager.isActive())
            cooldowns.put(uuid, 60 + random.nextInt(100));
        else
            cooldowns.put(uuid, FNAHConfig.COOLDOWN_MIN.get() + random.nextInt(FNAHConfig.COOLDOWN_MAX.get()));
    }

    private void tickDiggingSound(ServerPlayer player, ServerLevel level, UUID uuid) {
        int digCd = diggingCooldowns.getOrDefault(uuid, 0);
        if (digCd > 0) {
            diggingCooldowns.put(uuid, digCd - 1);
            int phase = diggingPhase.getOrDefault(uuid, 0);
            if (phase > 0) {
                diggingPhase.put(uuid, phase - 1);
                // The phase is read before its decrement. At phase 60 the interval is 20, and 60 %
                // 20 == 0, so a sound plays at volume 0.30, 20 blocks away; at phase 45 the
                // interval is 5, giving volume 0.60 at 16.25 blocks. Below 44 the interval stays
                // 3, so sounds come faster, louder and closer.
                int interval = Math.max(3, 20 - (60 - phase));
                if (phase % interval == 0) {
                    float volume = 0.30f + (60 - phase) * 0.02f;
                    float pitch  = 0.5f + random.nextFloat() * 0.3f;
                    double angle = random.nextDouble() * Math.PI * 2;
                    double dist  = 5.0 + (phase / 60.0) * 15.0;
                    double sx = player.m_20185_() + Math.cos(angle) * dist;
                    double sz = player.m_20189_() + Math.sin(angle) * dist;
                    level.m_5594_(null,
                            new BlockPos((int) sx, (int) player.m_20186_(), (int) sz),
                            SoundEvents.f_11993_,
                            SoundSource.AMBIENT, volume, pitch);
                }
            }
            return;
        }
        // About one tick in 2000 starts an episode. Its 60 sound steps end long before the 200–799
        // tick cooldown, so the rest of the cooldown is silent.
        if (random.nextFloat() < 0.0005f) {
            diggingCooldowns.put(uuid, 200 + random.nextInt(600));
            diggingPhase.put(uuid, 60);
        }
    }

    /**
     * Id 4 comes only from the P4_RARITY roll; otherwise rerolling past 4 spreads the draw evenly
     * over the other 14 ids from 1 to 15.
     */
    private int selectImageId() {
        if (random.nextDouble() < FNAHConfig.P4_RARITY.get()) return 4;
        int id;
        do { id = 1 + random.nextInt(15); } while (id == 4);
        return id;
    }

    private BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 30; attempt++) {
            double distance = 10.0 + random.nextDouble() * 10.0;
            double angle = random.nextDouble() * Math.PI * 2;
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int baseY = Mth.m_14107_(player.m_20186_());

            for (int dy = -5; dy <= 5; dy++) {
                int y = baseY + dy;
                if (y < level.m_141937_() || y > level.m_151558_() - 2) continue;
                BlockPos p = new BlockPos(x, y, z);
                if (level.m_8055_(p.m_7495_()).m_60804_(level, p.m_7495_())
                        && level.m_8055_(p).m_60795_()
                        && level.m_8055_(p.m_7494_()).m_60795_()) {
                    int light = level.m_45517_(LightLayer.BLOCK, p);
                    // Только в тёмных зонах — пещеры или близко к стене
                    if (light <= 7 && (hasAdjacentWall(level, p) || light <= 2)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private boolean hasAdjacentWall(ServerLevel level, BlockPos pos) {
        BlockPos[] adj = { pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_() };
        int walls = 0;
        for (BlockPos wall : adj) {
            if (level.m_8055_(wall).m_60804_(level, wall)) walls++;
        }
        // True for one to three neighbours passing m_60804_, so an open spot with none and a fully
        // enclosed spot are both rejected.
        return walls >= 1 && walls <= 3;
    }
}
