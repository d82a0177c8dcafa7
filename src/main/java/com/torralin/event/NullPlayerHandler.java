/*
 * Schedules a one-time NullPlayerManager.joinServer call a random number of counted ticks after
 * server start, then sends a random idle line through sendChatMessage. The first line comes 200 to
 * 799 ticks after the join, and later lines come 600 to 2999 ticks apart. Ticks count only while
 * m_6846_().m_11314_() is non-empty. On each login the handler calls refreshTabForPlayer and,
 * unless JudgementNightManager reports active, switches the f_46140_ game rule on if it is off.
 */
package com.torralin.event;

import com.torralin.config.FNAHConfig;
import com.torralin.judgement.JudgementNightManager;
import com.torralin.nullplayer.NullPlayerManager;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles NULL player join, idle messages, and tab list refresh.
 */
public class NullPlayerHandler {

    private final Random random = new Random();
    /**
     * Counts only ticks that pass the empty check; nextMessageTick holds an absolute value of this
     * counter.
     */
    private int tickCounter = 0;
    private int nextMessageTick = 0;
    // Null joins after this many ticks from server start
    private int nullJoinDelay = -1;
    /**
     * Set true once the join fires and reset only by onServerStarted. Until onServerStarted runs,
     * nullJoinDelay stays at −1 and the join countdown never starts.
     */
    private boolean nullJoined = false;

    private static final String[] IDLE_MESSAGES = {
        "...",
        "I can see you",
        "behind you",
        "don't turn around",
        "do you hear that?",
        "the walls are watching",
        "it's getting closer",
        "H\u0334\u0324\u033ee\u0337\u031c\u030al\u0338\u0333\u0308\u0301l\u0337\u0356\u0310\u00f2\u0338\u0331",
        "why are you still here?",
        "run",
        "the darkness remembers",
        "i was here before you",
        "you are not alone",
        "listen carefully",
        "they are coming",
        "it's too late",
        ":)",
        "don't sleep tonight",
        "i know where you are",
        "have you checked behind you recently?"
    };

    /**
     * The delay is MIN + nextInt(MAX), covering MIN to MIN+MAX−1; for example, 6000 and 12000 give
     * 6000 to 17999 ticks. nextInt throws if MAX is 0 or less, and a total of 0 or less means the
     * join never fires.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // NULL joins nullJoinDelayMin plus up to nullJoinDelayMax ticks after server starts
        nullJoinDelay = FNAHConfig.NULL_JOIN_DELAY_MIN.get() + random.nextInt(FNAHConfig.NULL_JOIN_DELAY_MAX.get());
        nullJoined = false;
        tickCounter = 0;
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            NullPlayerManager.refreshTabForPlayer(sp);
            
            // Turn the daylight cycle back on at login unless judgement night is active
            MinecraftServer server = sp.m_20194_();
            // Game rules are read and written on the level from m_129783_ only.
            if (server != null && !JudgementNightManager.isActive()) {
                ServerLevel overworld = server.m_129783_();
                boolean daylightRule = overworld.m_46469_().m_46207_(GameRules.f_46140_);
                if (!daylightRule) {
                    overworld.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(true, server);
                }
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;
        // Returns before tickCounter increments, so both the join delay and the message timer
        // freeze while no one is counted.
        if (server.m_6846_().m_11314_().isEmpty()) return;

        tickCounter++;

        // Null join logic
        if (!nullJoined && nullJoinDelay > 0) {
            // The countdown runs only while it is positive and no join has happened; for example,
            // a delay of 3 joins on the third counted tick.
            nullJoinDelay--;
            if (nullJoinDelay <= 0) {
                NullPlayerManager.joinServer(server);
                nullJoined = true;
                // The first idle line comes 200 to 799 counted ticks after the join.
                nextMessageTick = tickCounter + 200 + random.nextInt(600);
            }
        }

        // Send idle messages
        if (nullJoined && tickCounter >= nextMessageTick) {
            String msg = IDLE_MESSAGES[random.nextInt(IDLE_MESSAGES.length)];
            NullPlayerManager.sendChatMessage(server, msg);
            // Later lines are spaced 600 to 2999 counted ticks apart.
            nextMessageTick = tickCounter + 600 + random.nextInt(2400);
        }
    }
}
