// Stand-in for Forge 1.20.1 (not the real host): mob spawn events.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends Event {
    private final Mob mob;

    protected MobSpawnEvent(Mob mob) {
        this.mob = mob;
    }

    public Mob getEntity() { return mob; }

    /** Posted before a mob spawned by the world is added; a cancelled spawn adds nothing. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob) {
            super(mob);
        }

        public void setSpawnCancelled(boolean cancel) { this.spawnCancelled = cancel; }
        public boolean isSpawnCancelled() { return spawnCancelled; }
    }
}
