// Stand-in for Minecraft 1.20.1 (not the real host): where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void m_148051_(Entity entity) { this.lookAt = entity; }
    public Entity getLookAt() { return lookAt; }
}
