// Stand-in for Minecraft 1.20.1 (not the real host): the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /** The /kill damage: it passes invulnerability. */
    public DamageSource m_269425_() { return new DamageSource("genericKill", null, true); }

    public DamageSource mobAttack(LivingEntity attacker) { return new DamageSource("mob", attacker, false); }
}
