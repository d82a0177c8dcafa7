// Stand-in for Minecraft 1.20.1 (not the real host): a mob's path; the stand-in plans none.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

public class PathNavigation {
    private BlockPos target;

    public void moveTo(BlockPos target) { this.target = target; }
    public void m_26573_() { this.target = null; }
    public boolean isDone() { return target == null; }
}
