/*
 * Runs the level keyed by DREAM_KEY. Sleeping players who are in neither custom level have a 10%
 * chance of being sent there. Mob spawns inside the dream are cancelled unless the entity is a
 * PassiveShadowEntity. At each end-of-tick with dream players, the handler pins the day time to
 * 6000, calls DreamWorldGenerator around each player every 20 ticks, and spawns a passive shadow
 * on a random timer when none exists. Every 200 ticks it also puts loot and note books into
 * qualifying chests near players. The countdown fields and one Random are shared across all calls.
 */
package com.torralin.event;

import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.entity.PassiveShadowEntity;
import com.torralin.registry.ModEntities;
import com.torralin.world.DreamWorldGenerator;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DreamEventHandler {

    private final Random random = new Random();
    private int generateCooldown = 0;
    private int shadowSpawnCooldown = 0;
    private int chestFillCooldown = 0;

    /**
     * Entries must contain no double quote or backslash, because fillChest places each note
     * directly inside a JSON string literal.
     */
    private static final String[] CREEPY_NOTES = {
            "I can hear footsteps but no one is here...",
            "The trees have no shadows. Why?",
            "I keep waking up in the same place.",
            "Someone is watching from between the trees.",
            "The doors don't lead anywhere.",
            "I found this house but I don't remember building it.",
            "Day never comes here.",
            "There are no animals. No birds. Nothing.",
            "I tried to leave but there is no end.",
            "The grass feels wrong under my feet.",
            "Sometimes I see a dark figure standing still.",
            "It doesn't move. It just watches.",
            "I think it knows I can see it.",
            "Don't trust the exits.",
            "This is not a dream.",
            "H\u0338\u0118\u0337 \u0335I\u0338S\u0337 \u0335H\u0338\u0118\u0337R\u0335E\u0338",
            "wake up wake up wake up wake up",
            "I forgot what the sun looks like."
    };

    // ─── Block mob spawns in dream except passive shadows ─

    @SubscribeEvent
    public void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Entity entity = event.getEntity();
        // The entity's level key decides this check; both the spawn cancel flag and a DENY result
        // are set.
        if (entity.m_9236_().m_46472_().equals(LiminalDimensionHelper.DREAM_KEY)) {
            if (!(entity instanceof PassiveShadowEntity)) {
                event.setSpawnCancelled(true);
                event.setResult(Event.Result.DENY);
            }
        }
    }

    // ─── Bed → enter dream with 10% chance ────────────────

    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.m_9236_().f_46443_) return;
            // Players already in either custom level are never diverted.
            if (LiminalDimensionHelper.isInLiminal(player) || LiminalDimensionHelper.isInDream(player)) return;

            // The draw passes about one sleep attempt in ten. OTHER_PROBLEM refuses the sleep, and
            // the teleport is queued on the server's executor instead of running inside the event.
            if (random.nextFloat() < 0.10f) {
                event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
                player.m_20194_().execute(() -> LiminalDimensionHelper.teleportToDream(player));
            }
        }
    }

    // ─── Periodic dream tasks ─────────────────────────────

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer() == null) return;

        ServerLevel dream = event.getServer().m_129880_(LiminalDimensionHelper.DREAM_KEY);
        if (dream == null) return;

        List<ServerPlayer> players = dream.m_6907_();
        if (players.isEmpty()) return;

        // Force sync time to dream-defined day time
        long currentDayTime = dream.m_46468_();
        // Same pinning as in the liminal level but at 6000; for example, 30000 % 24000 = 6000 is
        // kept, and anything else leads to m_8615_(6000).
        if (currentDayTime % 24000 != 6000) {
            dream.m_8615_(6000);
        }

        // Generate chunks around players
        generateCooldown--;
        if (generateCooldown <= 0) {
            generateCooldown = 20;
            for (ServerPlayer player : players) {
                DreamWorldGenerator.generateAroundPlayer(dream, player.m_20183_());
            }
        }

        // Spawn passive shadow occasionally
        shadowSpawnCooldown--;
        if (shadowSpawnCooldown <= 0) {
            // Waits 600 to 1799 ticks; a shadow is added only when the level holds none, and it is
            // placed near the first listed player.
            shadowSpawnCooldown = 600 + random.nextInt(1200);
            long shadowCount = dream.m_143280_(ModEntities.PASSIVE_SHADOW.get(), e -> true).size();
            if (shadowCount < 1) {
                spawnPassiveShadow(dream, players.get(0));
            }
        }

        // Fill chests with loot and notes
        chestFillCooldown--;
        if (chestFillCooldown <= 0) {
            chestFillCooldown = 200;
            fillNearbyChests(dream, players);
        }
    }

    /**
     * Places the shadow 20 to 50 blocks away at a random angle and at a fixed y of 65; if m_20615_
     * yields null, nothing is added.
     */
    private void spawnPassiveShadow(ServerLevel level, ServerPlayer player) {
        double angle = random.nextDouble() * Math.PI * 2;
        double dist = 20 + random.nextDouble() * 30;
        PassiveShadowEntity shadow = ModEntities.PASSIVE_SHADOW.get().m_20615_(level);
        if (shadow != null) {
            shadow.m_6034_(player.m_20185_() + Math.cos(angle) * dist, 65, player.m_20189_() + Math.sin(angle) * dist);
            level.m_7967_(shadow);
        }
    }

    /**
     * Samples every fourth x and z from −50 to +50 (26 values each) and every y from the player's
     * level to 10 above it, 26×26×11 = 7436 positions per player. Chests off that grid or below
     * the player are never reached. A chest is filled only when m_7983_ returns true, and that
     * check is repeated whenever several nearby players reach the same chest.
     */
    private void fillNearbyChests(ServerLevel level, List<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            int radius = 50;
            BlockPos playerPos = player.m_20183_();
            for (int dx = -radius; dx <= radius; dx += 4) {
                for (int dz = -radius; dz <= radius; dz += 4) {
                    for (int dy = 0; dy <= 10; dy++) {
                        BlockPos pos = playerPos.m_7918_(dx, dy, dz);
                        if (level.m_8055_(pos).m_60734_() == Blocks.f_50087_) {
                            if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
                                if (chest.m_7983_()) {
                                    fillChest(chest);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes two independent rolls: 40% for a stack of 1 to 3 f_41863_ and 60% for a book. Neither
     * is added 0.6 × 0.4 = 24% of the time. Each item picks its slot 0 to 26 separately, so both
     * may land on the same slot.
     */
    private void fillChest(ChestBlockEntity chest) {
        // Random loot
        if (random.nextFloat() < 0.4f) {
            chest.m_6836_(random.nextInt(27), new ItemStack(Items.f_41863_, 1 + random.nextInt(3)));
        }
        if (random.nextFloat() < 0.6f) {
            ItemStack book = new ItemStack(Items.f_42615_);
            CompoundTag tag = book.m_41784_();
            // Title and author are single spaces.
            tag.m_128359_("title", " ");
            tag.m_128359_("author", " ");
            ListTag pages = new ListTag();
            String note = CREEPY_NOTES[random.nextInt(CREEPY_NOTES.length)];
            // The page is stored as a JSON text component of the form {"text":"note"}, and the
            // "resolved" flag is then set to true.
            pages.add(StringTag.m_129297_("{\"text\":\"" + note + "\"}"));
            tag.m_128365_("pages", pages);
            tag.m_128379_("resolved", true);
            chest.m_6836_(random.nextInt(27), book);
        }
    }
}
