// Stand-in for Minecraft 1.20.1 (not the real host): an entity with health, attributes and effects.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        if (attributes == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        this.health = m_21233_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) { health = tag.m_128457_("Health"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    /**
     * Returns the base value only, unlike Minecraft, which applies the attribute's modifiers.
     */
    public double getAttributeValue(Attribute attribute) { return attributes.getBaseValue(attribute); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }

    @Override public boolean m_6084_() { return super.m_6084_() && !dead && health > 0; }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any effect of the same kind, unlike Minecraft, which merges it with the
        // existing one and can refuse it.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public boolean m_6126_() { return false; }

    /** Takes the damage; at zero health it dies unless a LivingDeathEvent handler cancels the death. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, resistance or hurt cooldown applies, unlike Minecraft, where hits soon after
        // another are reduced or ignored.
        if (dead || (m_20147_() && !source.bypassesInvulnerability())) return false;
        m_21153_(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) {
            if (!it.next().tick()) it.remove();
        }
    }
}
