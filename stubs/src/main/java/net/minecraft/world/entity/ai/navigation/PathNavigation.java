// Stand-in for Minecraft 1.20.1 (not the real host): a mob's path; the stand-in plans none, so stopping does nothing.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {}
}
