// Stand-in for Minecraft 1.20.1 (not the real host): a mob with goals, look control, navigation and a target.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).add(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {}

    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }
    /**
     * Posts no Forge target-change event, unlike Forge, whose handlers can cancel or replace the
     * target.
     */
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity getTarget() { return target; }

    /** doHurtTarget: hurts the target by this mob's attack damage. */
    public boolean m_7327_(Entity target) {
        // Deals only the attack damage, unlike Minecraft, which adds enchantment bonus, knockback
        // and fire aspect.
        return target.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    public boolean m_8023_() { return false; }
    public boolean m_6785_(double distance) { return true; }
    protected boolean m_21527_() { return false; }
}
