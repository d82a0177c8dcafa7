// Stand-in for Minecraft 1.20.1 (not the real host): a level's game rules (boolean ones only).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle", true);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public record Key<T>(String id, boolean defaultValue) {}

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() { return value; }
        /**
         * The server argument is ignored, so no change callback runs; Minecraft passes it to the
         * rule's callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }
    }

    public BooleanValue m_46170_(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue()));
    }

    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).get(); }
}
