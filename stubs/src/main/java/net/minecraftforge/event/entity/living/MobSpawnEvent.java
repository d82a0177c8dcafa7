// Stand-in for Forge 1.20.1 (not the real host): mob spawn events.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
    private final Mob mob;
    private final ServerLevel level;

    protected MobSpawnEvent(Mob mob, ServerLevel level) {
        this.mob = mob;
        this.level = level;
    }

    public Mob getEntity() { return mob; }
    public ServerLevel getLevel() { return level; }

    /** Posted before a mob spawned by the world is added; a cancelled spawn adds nothing. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevel level) {
            super(mob, level);
        }

        public void setSpawnCancelled(boolean cancel) { this.spawnCancelled = cancel; }
        public boolean isSpawnCancelled() { return spawnCancelled; }
    }
}
