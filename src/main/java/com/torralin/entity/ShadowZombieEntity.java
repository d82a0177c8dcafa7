/*
 * A hostile melee mob that ignores damage and, on each server tick, runs several independent
 * cooldown-and-chance behaviours against the nearest player within 64 blocks: teleporting near the
 * player, appearing in front of them with sounds, an ignite step, pausing to stare, and
 * teleporting behind them. All cooldowns start at zero and count down only on ticks where a player
 * is in range, so each behaviour is eligible on the first such tick. Randomness comes from its own
 * java.util.Random instance.
 */
package com.torralin.entity;

import java.util.Random;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShadowZombieEntity extends Monster {

    /**
     * The counters are private fields with no save code in this class, so each restarts at zero
     * when the entity is created.
     */
    private int teleportCooldown = 0;
    private int igniteCooldown = 0;
    private int observeTicks = 0;
    private boolean isObserving = false;
    private int scareCooldown = 0;
    private final Random rand = new Random();

    public ShadowZombieEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 999999.0D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 100.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_20147_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Player target = this.m_9236_().m_45930_(this, 64.0);
        // With no player within 64 blocks the method returns before any cooldown is decremented,
        // so the timers pause while nobody is near.
        if (target == null) return;

        double dist = this.m_20270_(target);

        // 플레이어 근처 순간이동
        teleportCooldown--;
        // When the cooldown runs out: beyond 20 blocks a 30% roll teleports and waits 200 to 599
        // ticks; a failed roll beyond 40 blocks still teleports and waits 100; otherwise it waits
        // 60 to 159. At 50 blocks it always teleports.
        if (teleportCooldown <= 0) {
            if (dist > 20.0 && rand.nextFloat() < 0.3f) {
                teleportNearPlayer(target);
                teleportCooldown = 200 + rand.nextInt(400);
            } else if (dist > 40.0) {
                teleportNearPlayer(target);
                teleportCooldown = 100;
            } else {
                teleportCooldown = 60 + rand.nextInt(100);
            }
        }

        // 플레이어를 깜짝 놀라게 (가끔씩 갑자기 순간이동해서 소리)
        scareCooldown--;
        // The cooldown is reset only when a scare fires, so once it has expired the 2% roll is
        // retried on every tick the player is over 10 blocks away; a scare then waits 600 to 1799
        // ticks.
        if (scareCooldown <= 0 && dist > 10.0 && rand.nextFloat() < 0.02f) {
            scarePlayer(target);
            scareCooldown = 600 + rand.nextInt(1200);
        }

        // 플레이어 방화 (거리 유지하며 가끔씩 불붙이기)
        igniteCooldown--;
        if (igniteCooldown <= 0) {
            // The ignite call happens only between 5 and 15 blocks on a 5% roll; any other outcome
            // retries after 100 ticks.
            if (dist < 15.0 && dist > 5.0 && rand.nextFloat() < 0.05f) {
                target.m_20254_(3);
                igniteCooldown = 600 + rand.nextInt(600);
            } else {
                igniteCooldown = 100;
            }
        }

        // 멈춤
        if (!isObserving && rand.nextFloat() < 0.002f) {
            isObserving = true;
            observeTicks = 100 + rand.nextInt(100);
            this.m_21573_().m_26573_();
        }

        if (isObserving) {
            observeTicks--;
            this.m_21563_().m_148051_(target);
            this.m_21573_().m_26573_();
            if (observeTicks <= 0) {
                isObserving = false;
                this.m_6710_(target);
            }
        }

        // 플레이어 등 뒤로 순간이동
        if (rand.nextFloat() < 0.001f) {
            // This 0.1% roll has no cooldown and can fire on the same tick as the other teleports;
            // the sound position is read after the move.
            teleportBehindPlayer(target);
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11689_.m_203334_(),
                    SoundSource.HOSTILE, 2.0F, 0.3F);
        }
    }

    /** 플레이어를 깜짝 놀라게 함 - 갑자기 순간이동해서 바로 앞에 나타남 */
    private void scarePlayer(Player target) {
        // 플레이어가 바라보는 방향 3블록 앞에 나타남
        Vec3 lookVec = target.m_20154_().m_82541_();
        // The offset uses only the X and Z parts of the unit look vector, keeping the player's Y,
        // so a 45-degree downward look gives about 2.12 blocks instead of 3.
        double newX = target.m_20185_() + lookVec.f_82479_ * 3.0;
        double newZ = target.m_20189_() + lookVec.f_82481_ * 3.0;

        this.m_6021_(newX, target.m_20186_(), newZ);

        // 깜짝 놀라게 하는 소리
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_11689_.m_203334_(),
                SoundSource.HOSTILE, 2.0F, 0.2F);

        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_12325_.m_203334_(),
                SoundSource.HOSTILE, 1.5F, 0.5F);

        // 플레이어에게 시선
        this.m_21563_().m_148051_(target);
    }

    private void teleportNearPlayer(Player target) {
        // A random angle and a radius from 5 up to 15 put the mob on a ring around the player at
        // the player's Y; angle 0 with radius 10 lands 10 blocks along +X.
        double angle = rand.nextDouble() * Math.PI * 2;
        double distance = 5.0 + rand.nextDouble() * 10.0;
        double newX = target.m_20185_() + Math.cos(angle) * distance;
        double newZ = target.m_20189_() + Math.sin(angle) * distance;

        // teleportTo 직접 사용
        this.m_6021_(newX, target.m_20186_(), newZ);
        // The sound position is read after the teleport, so it plays where the mob arrives.
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE, 0.5F, 0.5F);
    }

    private void teleportBehindPlayer(Player target) {
        Vec3 lookVec = target.m_20154_().m_82541_();
        // Subtracting the look vector instead of adding it places the mob 3 blocks behind the
        // player on X and Z, at the player's Y.
        double newX = target.m_20185_() - lookVec.f_82479_ * 3.0;
        double newZ = target.m_20189_() - lookVec.f_82481_ * 3.0;
        this.m_6021_(newX, target.m_20186_(), newZ);
    }

    @Override
    public boolean m_7327_(Entity target) {
        return super.m_7327_(target);
    }

    @Override
    public boolean m_6126_() {
        return false;
    }

    @Override
    protected boolean m_21527_() {
        return false;
    }

    @Override
    public boolean m_8023_() { return true; }

    @Override
    public boolean m_6785_(double distance) { return false; }
}
