/*
 * Runs a recurring judgement night on the level returned by m_129783_: at the start of night on
 * day 5, 10 and every later fifth day it sets the time to 12500 into the day, switches the
 * GameRules.f_46140_ rule off and runs three timed stages that spawn apparitions, remove or
 * replace blocks near players and, in the last stage, clear disks of terrain. onServerTick drives
 * a static state machine from idle to active to ending to finished, where the ending fast-forwards
 * time, then jumps to the next day and turns the rule back on. The last checked day is stored in
 * JudgementSavedData so a restart does not repeat a day's check.
 */
package com.torralin.judgement;

import com.torralin.entity.ApparitionEntity;
import com.torralin.nullplayer.NullPlayerManager;
import com.torralin.registry.ModBlocks;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JudgementNightManager {

    /**
     * All fields are static, so every handler instance shares one judgement cycle, and
     * SpawnHandler reads it through isActive and getStage.
     */
    private static boolean judgementActive = false;
    private static int     judgementTimer  = 0;
    private static int     stage           = 0;
    private static boolean ending          = false;
    private static int     endingTimer     = 0;

    // Последний день когда проверяли (переживает перезапуск)
    private static long lastCheckedDay = -1L;

    /**
     * 3600 ticks per stage; three stages give 10800 active ticks, and the ending lasts 400 ticks.
     */
    private static final int STAGE_DURATION = 20 * 60 * 3; // 3 мин на стадию
    private static final int TOTAL_DURATION = STAGE_DURATION * 3;
    private static final int ENDING_DURATION = 20 * 20;

    private static final Random random = new Random();

    /**
     * These start at zero, so the first active tick spawns apparitions and destroys blocks at
     * once; startJudgementNight zeroes them again for each new night.
     */
    private static int apparitionCooldown = 0;
    private static int destructionCooldown = 0;
    private static int chunkVoidCooldown = 0;

    public static boolean isActive() { return judgementActive; }
    public static int getStage() { return stage; }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        ServerLevel overworld = server.m_129783_();
        JudgementSavedData data = JudgementSavedData.get(overworld);
        // Each join reloads the stored day, so after a restart a day whose check already ran is
        // not checked again.
        lastCheckedDay = data.lastCheckedDay;
        // Если Суд НЕ активен — включаем daylightCycle обратно
        if (!judgementActive && !ending) {
            // Judgement flags start false after a restart, so a GameRules.f_46140_ value left
            // false by an interrupted night is set back to true when a player joins.
            boolean daylightRule = overworld.m_46469_().m_46207_(GameRules.f_46140_);
            if (!daylightRule) {
                overworld.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(true, server);
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;
        ServerLevel overworld = server.m_129783_();
        if (overworld == null) return;
        // With an empty player list the whole tick is skipped, so judgement timers and cooldowns
        // pause until someone is online.
        if (server.m_6846_().m_11314_().isEmpty()) return;

        // Спам v̷̧͚͎̘̑̐̌̒ͅọ̵̜̔ỉ̸̳͙̟́̚d̸̮̽͘ продолжается если активен
        if (NullPlayerManager.isSpamming()) {
            NullPlayerManager.tickSpam(server);
        }

        // Используем реальное серверное время мира
        long totalTime = overworld.m_46468_();
        // Example: a total time of 133000 gives day 5 and dayTime 13000, inside the window; 5 is
        // above 0 and divisible by 5, so judgement starts. Day 0 never qualifies.
        long currentDay = totalTime / 24000L;
        long dayTime = totalTime % 24000L;
        // Ночь — окно тиков 13000..14000
        boolean isNightNow = dayTime >= 13000 && dayTime <= 14000;

        // Каждый пятый день Суд начинается в начале ночи
        if (!judgementActive && !ending && currentDay != lastCheckedDay && isNightNow) {
            // The day is recorded before the fifth-day test, so each day is checked once even when
            // it does not qualify, and the 1000-tick window cannot trigger twice.
            lastCheckedDay = currentDay;
            // Сохраняем чтобы перезапуск не вызывал повторную проверку
            JudgementSavedData data = JudgementSavedData.get(overworld);
            data.lastCheckedDay = lastCheckedDay;
            data.m_77762_();

            if (currentDay > 0 && currentDay % 5 == 0)
                startJudgementNight(server, overworld);
        }

        // Active and ending are separate steps: once startEnding sets ending, only tickEnding runs
        // until finishJudgement clears both flags.
        if (judgementActive && !ending) tickJudgement(server, overworld);
        if (ending) tickEnding(server, overworld);
    }

    private void startJudgementNight(MinecraftServer server, ServerLevel level) {
        judgementActive = true;
        judgementTimer  = 0;
        stage           = 1;
        ending          = false;
        endingTimer     = 0;
        apparitionCooldown  = 0;
        destructionCooldown = 0;
        chunkVoidCooldown   = 0;

        long currentDay = level.m_46468_() / 24000L;
        // This sets dayTime to 12500, before the 13000 window; the check cannot fire again because
        // lastCheckedDay already equals this day and judgementActive is now true.
        level.m_8615_(currentDay * 24000L + 12500L);

        // Останавливаем смену дня и ночи на время Суда
        level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false, server);

        NullPlayerManager.sendChatMessage(server, "T\u0337H\u0336E\u0338 \u0338J\u0337\u1ee4\u0334D\u0337G\u0336M\u0338E\u0338\u1e46\u0337\u1e6c\u0334 \u0337H\u0336A\u0338S\u0338 \u0337\u1e04\u0334\u1e1a\u0337G\u0336U\u0338N\u0338");
        NullPlayerManager.startAnimatedSpam(server, 20 * 2);
        System.out.println("[FNAH] Judgement Night started! Day: " + currentDay);
    }


    private void tickJudgement(MinecraftServer server, ServerLevel level) {
        judgementTimer++;

        // Стадии
        int newStage;
        // The timer is incremented first, so ticks 1–3599 give stage 1, 3600–7199 stage 2 and
        // 7200–10799 stage 3; tick 10800 starts the ending instead of a fourth stage.
        if (judgementTimer < STAGE_DURATION)
            newStage = 1;
        else if (judgementTimer < STAGE_DURATION * 2)
            newStage = 2;
        else if (judgementTimer < TOTAL_DURATION)
            newStage = 3;
        else {
            startEnding(server, level);
            return;
        }

        // Переход между стадиями
        if (newStage != stage) {
            // Announcements fire only on the tick the stage changes; stage 1 is announced by
            // startJudgementNight.
            stage = newStage;
            if (stage == 2) {
                NullPlayerManager.sendChatMessage(server, "S\u0338T\u0337A\u0336G\u0335E\u0338 \u03372\u0336");
                NullPlayerManager.startAnimatedSpam(server, 30);
                System.out.println("[FNAH] Judgement Stage 2");
            } else if (stage == 3) {
                NullPlayerManager.sendChatMessage(server, "S\u0338T\u0337A\u0336G\u0335E\u0338 \u03373\u0336 \u0338-\u0337 \u0336F\u0335I\u0338N\u0337A\u0336L\u0335");
                NullPlayerManager.startAnimatedSpam(server, 20 * 3);
                System.out.println("[FNAH] Judgement Stage 3 - FINAL");
            }
        }

        // Случайный спам v̷̧͚͎̘̑̐̌̒ͅọ̵̜̔ỉ̸̳͙̟́̚d̸̮̽͘ — чем дальше, тем чаще
        if (random.nextFloat() < 0.005f * stage)
            NullPlayerManager.startAnimatedSpam(server, 5 + random.nextInt(15));

        // Фантомы рядом с игроками
        apparitionCooldown--;
        // Each refill draws a wait for the current stage, for example 80–199 ticks in stage 1 and
        // 15–44 in stage 3, and spawning happens on the tick the counter reaches zero.
        if (apparitionCooldown <= 0) {
            apparitionCooldown = switch (stage) {
                case 1 -> 80  + random.nextInt(120);
                case 2 -> 30  + random.nextInt(60);
                case 3 -> 15  + random.nextInt(30);
                default -> 100;
            };
            spawnApparitions(server, level);
        }

        // Разрушение блоков рядом с игроками
        destructionCooldown--;
        // In stage 3 destroyBlocks runs every 3 ticks, with up to 10 attempts per player per run.
        if (destructionCooldown <= 0) {
            destructionCooldown = switch (stage) {
                case 1 -> 15;
                case 2 -> 8;
                case 3 -> 3;
                default -> 15;
            };
            destroyBlocks(level, server);
        }

        // Стадия 3 — блоки пропадают в чанках
        if (stage == 3) {
            chunkVoidCooldown--;
            if (chunkVoidCooldown <= 0) {
                // The counter is still zero when stage 3 begins, so the first disk is cleared at
                // once, then one every 80–229 ticks.
                chunkVoidCooldown = 80 + random.nextInt(150);
                voidChunk(level, server);
            }
        }

    }

    private void startEnding(MinecraftServer server, ServerLevel level) {
        ending      = true;
        endingTimer = 0;
        NullPlayerManager.stopSpam();
        NullPlayerManager.sendChatMessage(server, "...");
        System.out.println("[FNAH] Judgement ending phase");
    }

    private void tickEnding(MinecraftServer server, ServerLevel level) {
        endingTimer++;

        long currentTime = level.m_46468_();
        // +50 тиков каждый тик = ~50x обычной скорости
        level.m_8615_(currentTime + 50L);

        // Across the 400 ending ticks, adding 50 per tick fast-forwards 20000 ticks of time before
        // finishJudgement runs.
        if (endingTimer >= ENDING_DURATION) finishJudgement(server, level);
    }

    private void finishJudgement(MinecraftServer server, ServerLevel level) {
        judgementActive = false;
        ending          = false;
        stage           = 0;
        judgementTimer  = 0;
        endingTimer     = 0;

        // Включаем daylightCycle обратно — Судный день закончился
        level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(true, server);
        // Перемещаем к следующему утру
        long currentDay = level.m_46468_() / 24000L;
        // The time becomes the start of the following day: at 152500 the day is 6, so the time is
        // set to 168000.
        level.m_8615_((currentDay + 1) * 24000L);

        NullPlayerManager.stopSpam();
        NullPlayerManager.sendChatMessage(server, "i\u0335t\u0338 \u0337i\u0335s\u0338 \u0337d\u0335\u01a1\u0338n\u0337e\u0335.");
        System.out.println("[FNAH] Judgement Night finished! Next day: " + (currentDay + 1));
    }

    /**
     * Each player in this level gets at most one apparition per call, 8 to 23 blocks away
     * horizontally and from 3 below to 2 above; if that block fails m_60795_, the player gets none
     * this cycle and there is no retry.
     */
    private void spawnApparitions(MinecraftServer server, ServerLevel level) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!player.m_9236_().equals(level)) continue;
            int imageId = selectSafeImageId();
            double dist = 8.0 + random.nextDouble() * 15.0;
            double ang  = random.nextDouble() * Math.PI * 2;
            int x = (int)(player.m_20185_() + Math.cos(ang) * dist);
            int z = (int)(player.m_20189_() + Math.sin(ang) * dist);
            int y = (int)player.m_20186_() + random.nextInt(6) - 3;
            if (level.m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                ApparitionEntity app =
                        new ApparitionEntity(level, x + 0.5, y, z + 0.5, imageId);
                level.m_7967_(app);
            }
        }
    }

    private int selectSafeImageId() {
        // Same scheme as SpawnHandler's picker, but id 4 comes from a fixed 2% chance instead of a
        // configured one.
        if (random.nextDouble() < 0.02) return 4;
        int id; do { id = 1 + random.nextInt(15); } while (id == 4); return id;
    }

    private void destroyBlocks(ServerLevel level, MinecraftServer server) {
        // Attempts per player per call; a skipped position still uses up one attempt.
        int blockCount = switch (stage) {
            case 1 -> 2;
            case 2 -> 5;
            case 3 -> 10;
            default -> 2;
        };

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!player.m_9236_().equals(level)) continue;
            for (int i = 0; i < blockCount; i++) {
                int range = 30;
                // Offsets are −30..29 on x and z and −10..9 on y, counted from the player's
                // coordinates after the int cast.
                int x = (int)player.m_20185_() + random.nextInt(range * 2) - range;
                int y = (int)player.m_20186_() + random.nextInt(20) - 10;
                int z = (int)player.m_20189_() + random.nextInt(range * 2) - range;
                BlockPos pos = new BlockPos(x, y, z);
                BlockState state = level.m_8055_(pos);
                // Positions that pass m_60795_, hold Blocks.f_50752_, or already hold the
                // missing-texture block are left untouched.
                if (state.m_60795_() || state.m_60734_() == Blocks.f_50752_
                        || (ModBlocks.MISSING_TEXTURE_BLOCK.isPresent()
                        && state.m_60734_() == ModBlocks.MISSING_TEXTURE_BLOCK.get())) continue;
                // Случайно удаляем блок или заменяем его на missing_texture
                if (random.nextBoolean()) {
                    // A coin flip chooses between Blocks.f_50016_ and the missing-texture block;
                    // when that block is not present, both branches place Blocks.f_50016_.
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                } else if (ModBlocks.MISSING_TEXTURE_BLOCK.isPresent()) {
                    level.m_7731_(pos, ModBlocks.MISSING_TEXTURE_BLOCK.get().m_49966_(), 3);
                } else {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    private void voidChunk(ServerLevel level, MinecraftServer server) {
        List<ServerPlayer> players = server.m_6846_().m_11314_().stream()
                .filter(p -> p.m_9236_().equals(level)).toList();
        if (players.isEmpty()) return;

        ServerPlayer player = players.get(random.nextInt(players.size()));
        double distance = 30.0 + random.nextDouble() * 50.0;
        double angle    = random.nextDouble() * Math.PI * 2;
        int cx = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int cz = (int)(player.m_20189_() + Math.sin(angle) * distance);
        // The centre is 30 to 80 blocks from one randomly chosen player in this level, and the
        // radius is 6 to 11.
        int radius = 6 + random.nextInt(6);

        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                // Columns farther than the radius from the centre are skipped, which gives a disk:
                // with radius 6, offset (4, 5) is about 6.4 away and is kept, while (4, 4) at
                // about 5.66 is cleared.
                if (Math.sqrt((x-cx)*(x-cx) + (z-cz)*(z-cz)) > radius) continue;
                // Each y from the top limit down to the bottom is visited; Blocks.f_50752_ stays,
                // and every other block that fails m_60795_ becomes Blocks.f_50016_.
                for (int y = level.m_151558_(); y >= level.m_141937_(); y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.m_8055_(pos).m_60734_() == Blocks.f_50752_) continue;
                    if (!level.m_8055_(pos).m_60795_()) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }
    }

    /** SavedData для хранения последнего проверенного игрового дня */
    public static class JudgementSavedData extends SavedData {
        /**
         * Starts at −1, so a fresh record counts no day as checked, day 0 included.
         */
        public long lastCheckedDay = -1L;

        public static JudgementSavedData load(CompoundTag tag) {
            JudgementSavedData data = new JudgementSavedData();
            // load and m_7176_ use the same "lastCheckedDay" key, so the two must change together.
            data.lastCheckedDay = tag.m_128454_("lastCheckedDay");
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128356_("lastCheckedDay", lastCheckedDay);
            return tag;
        }

        public static JudgementSavedData get(ServerLevel level) {
            // Looks up the record named "torralin_judgement" through m_8895_, passing load for
            // stored data and the constructor for a fresh record.
            return level.m_8895_().m_164861_(
                    JudgementSavedData::load,
                    JudgementSavedData::new,
                    "torralin_judgement"
            );
        }
    }
}
