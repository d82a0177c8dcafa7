/*
 * A pathfinding mob that wanders, looks at players and ignores every damage call, and removes
 * itself once a player has stayed within 2 blocks for more than five consecutive server ticks.
 * Each server tick finds the nearest player within 48 blocks; disappearCooldown counts close ticks
 * and drops to zero whenever that player is 2 or more blocks away.
 */
package com.torralin.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PassiveShadowEntity extends PathfinderMob {

    private int disappearCooldown = 0;

    public PassiveShadowEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 999999.0D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8099_() {
        // A lower number wins when goals conflict, so looking at a player within 48 blocks
        // outranks strolling at 0.6 and random looking.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 48.0F));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // 플레이어를 바라봄
        Player nearest = this.m_9236_().m_45930_(this, 48.0);
        if (nearest != null) {
            this.m_21563_().m_148051_(nearest);

            // 플레이어가 가까이 오면 사라짐
            double dist = this.m_20270_(nearest);
            // Example: a player standing 1.5 blocks away raises the counter to 5 over five ticks,
            // and the sixth tick makes it 6 and removes the mob; stepping back to 2 blocks resets
            // the count.
            if (dist < 2.0) {
                disappearCooldown++;
                if (disappearCooldown > 5) {
                    this.m_146870_();
                    return;
                }
            } else {
                disappearCooldown = 0;
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 무적 — 아무것도 데미지를 줄 수 없음
        return false;
    }

    @Override
    public boolean m_20147_() { return true; }

    @Override
    public boolean m_8023_() { return true; }

    @Override
    public boolean m_6785_(double distance) { return false; }
}
