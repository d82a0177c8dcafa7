/*
 * Simulates a fake participant called "null". joinServer and leaveServer toggle one static active
 * flag, post a yellow join or leave line, and set or clear a tab-list footer for the players
 * online at that moment. While active, sendChatMessage posts single lines under a "<null> "
 * prefix, and a spam mode posts one randomly garbled line per tickSpam call until its counter runs
 * out. All state is static, so it is shared across the whole JVM rather than kept per server.
 */
package com.torralin.nullplayer;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class NullPlayerManager {
    /**
     * Name-based UUID built from the bytes of a fixed string, so every run produces the same
     * value.
     */
    private static final UUID NULL_UUID = UUID.nameUUIDFromBytes("null_player".getBytes());
    private static boolean isActive = false;
    private static boolean spamming = false;
    private static int spamTicksLeft = 0;
    private static final Random random = new Random();
    /**
     * Each generated base entry is followed by one to four picks from here; one entry holds two
     * escapes, so picking it appends both.
     */
    private static final String[] GLITCH_CHARS = {
        "\u0337", "\u0338", "\u0335", "\u0336", "\u0334", "\u0328", "\u0322", "\u0327", "\u031b", "\u030a",
        "\u0308\u0301", "\u030b", "\u0313", "\u0302", "\u0304", "\u031a", "\u0303", "\u0310", "\u030d", "\u030e"
    };
    /**
     * "E" appears twice among the 30 entries, so it is drawn with probability 2/30 while each
     * other entry has 1/30.
     */
    private static final String[] ZALGO_BASE = {
        "H", "E", "L", "P", "R", "U", "N", "D", "I", "E", "K", "A", "T", "C", "S", "F", "G", "M", "W", "X",
        "0", "1", "6", "?", "!", ".", "/", "\\", "|", "#"
    };
    
    public static boolean isActive() {
        return isActive;
    }
    
    public static UUID getNullUUID() {
        return NULL_UUID;
    }
    
    public static boolean isSpamming() {
        return spamming;
    }
    
    public static void joinServer(MinecraftServer server) {
        // The guard turns repeated calls into no-ops, so the join line and the footer go out only
        // once per active period.
        if (isActive) return;
        isActive = true;
        
        // The language comes from the server process's default locale, not from any player's
        // client setting.
        boolean russian = isRussian(server);
        String joinMsg = russian ? "null присоединился к игре" : "null joined the game";
        
        MutableComponent message = Component.m_237113_(joinMsg).m_130940_(ChatFormatting.YELLOW);
        server.m_6846_().m_240416_(message, false);
        // Only players listed at this moment get the footer; anyone who joins later needs
        // refreshTabForPlayer.
        addToTab(server);
    }
    
    public static void leaveServer(MinecraftServer server) {
        if (!isActive) return;
        isActive = false;
        
        boolean russian = isRussian(server);
        String leaveMsg = russian ? "null покинул игру" : "null left the game";
        
        MutableComponent message = Component.m_237113_(leaveMsg).m_130940_(ChatFormatting.YELLOW);
        server.m_6846_().m_240416_(message, false);
        removeFromTab(server);
    }
    
    public static void sendChatMessage(MinecraftServer server, String message) {
        // Lines sent while inactive are dropped, not queued.
        if (!isActive) return;
        
        MutableComponent nullName = Component.m_237113_("<null> ").m_130940_(ChatFormatting.DARK_RED);
        MutableComponent msgText = Component.m_237113_(message).m_130940_(ChatFormatting.RED);
        server.m_6846_().m_240416_(nullName.m_7220_(msgText), false);
    }
    
    /**
     * Does not check isActive, so spam started before joinServer waits until null becomes active.
     */
    public static void startAnimatedSpam(MinecraftServer server, int durationTicks) {
        spamming = true;
        spamTicksLeft = durationTicks;
    }
    
    public static void stopSpam() {
        spamming = false;
        spamTicksLeft = 0;
    }
    
    public static void tickSpam(MinecraftServer server) {
        // While inactive the counter is not decremented, so spam resumes where it left off after
        // the next joinServer.
        if (!spamming || !isActive) return;
        
        // The counter is decremented before sending. A durationTicks of 3 therefore yields exactly
        // three lines (counter 2, 1, 0), and 0 or a negative value still yields one line before
        // stopping.
        spamTicksLeft--;
        
        String glitchMsg = generateGlitchMessage();
        MutableComponent nullName = Component.m_237113_("<null> ").m_130940_(ChatFormatting.DARK_RED);
        MutableComponent msgText = Component.m_237113_(glitchMsg).m_130940_(ChatFormatting.RED);
        server.m_6846_().m_240416_(nullName.m_7220_(msgText), false);
        
        if (spamTicksLeft <= 0) {
            spamming = false;
        }
    }
    
    private static String generateGlitchMessage() {
        StringBuilder sb = new StringBuilder();
        // Gives 5 to 34 base entries per line.
        int length = 5 + random.nextInt(30);
        
        for (int i = 0; i < length; i++) {
            String base = ZALGO_BASE[random.nextInt(ZALGO_BASE.length)];
            sb.append(base);
            
            int zalgoCount = 1 + random.nextInt(4);
            for (int z = 0; z < zalgoCount; z++) {
                sb.append(GLITCH_CHARS[random.nextInt(GLITCH_CHARS.length)]);
            }
        }
        
        return sb.toString();
    }
    
    private static void addToTab(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            sendTabUpdate(player);
        }
    }
    
    private static void removeFromTab(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            sendTabReset(player);
        }
    }
    
    private static void sendTabUpdate(ServerPlayer player) {
        // Exceptions are swallowed, so a failure for one player does not stop the loops in
        // addToTab or refreshTabForPlayer.
        try {
            // Tab list footer: dark red "null" with a gray "- online" status
            MutableComponent footer = Component.m_237113_("\n")
                .m_7220_(Component.m_237113_("null").m_130940_(ChatFormatting.DARK_RED))
                .m_7220_(Component.m_237113_(" - online").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("\n"));
            
            // The packet replaces both header and footer on the client, so any header set
            // elsewhere is overwritten by the m_237119_() value.
            ClientboundTabListPacket packet = new ClientboundTabListPacket(
                Component.m_237119_(), footer
            );
            player.f_8906_.m_9829_(packet);
        } catch (Exception e) {
        }
    }
    
    private static void sendTabReset(ServerPlayer player) {
        try {
            // Clears the header as well as the footer, not just the line for null.
            ClientboundTabListPacket packet = new ClientboundTabListPacket(
                Component.m_237119_(), Component.m_237119_()
            );
            player.f_8906_.m_9829_(packet);
        } catch (Exception e) {
        }
    }
    
    /**
     * For players who were not online at joinServer; does nothing while inactive.
     */
    public static void refreshTabForPlayer(ServerPlayer player) {
        if (!isActive) return;
        sendTabUpdate(player);
    }
    
    /**
     * Only the language code is compared, so every country variant of "ru" counts as Russian and
     * every other locale falls back to English.
     */
    private static boolean isRussian(MinecraftServer server) {
        try {
            return Locale.getDefault().getLanguage().equals("ru");
        } catch (Exception e) {
            return false;
        }
    }
}
