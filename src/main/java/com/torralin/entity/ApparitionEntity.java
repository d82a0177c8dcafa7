/*
 * Server-side logic for a non-living apparition whose image is picked by a synced integer and
 * whose tick runs a three-state machine: idle, waiting and chasing. On its first idle tick outside
 * the liminal level it may pick the nearest player within 32 blocks on a configured chance, send
 * that player a ChaseMessagePacket and switch to waiting. After CHASE_WAIT_TIME ticks it chases,
 * stepping straight toward the target and speeding up, and once within 1.5 blocks it sends a
 * CaughtMessagePacket, applies two effects and deals very large damage. An idle apparition is
 * removed after its lifetime runs out or, outside the liminal level, when a player looks at it;
 * lifetime is reset on entering each new state.
 */
package com.torralin.entity;

import com.torralin.config.FNAHConfig;
import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.network.CaughtMessagePacket;
import com.torralin.network.ChaseMessagePacket;
import com.torralin.network.PacketHandler;
import com.torralin.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ApparitionEntity extends Entity {

    /**
     * IMAGE_ID, CHASING and WAITING are synced to clients; lifetime, the timers and chaseTarget
     * are plain fields that stay on the instance that ticks them.
     */
    private static final EntityDataAccessor<Integer> IMAGE_ID =
            SynchedEntityData.m_135353_(ApparitionEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(ApparitionEntity.class, EntityDataSerializers.f_135035_);
    // 추적 직전 "기다림" 상태
    private static final EntityDataAccessor<Boolean> WAITING =
            SynchedEntityData.m_135353_(ApparitionEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counts ticks in the current state; it is zeroed when waiting starts and when chasing starts,
     * and it is also written to and read from saved data.
     */
    private int lifetime = 0;
    /**
     * Idle lifetime outside the liminal level, and also the denominator of the chase speed ramp in
     * tickChase.
     */
    private static final int MAX_LIFETIME = 200;
    /**
     * Guards the one-time sound and chase roll in tickIdle; it is not saved, so an idle apparition
     * that is reloaded plays the sound and rolls again.
     */
    private boolean soundPlayed = false;

    // 추적 관련
    private Player chaseTarget = null;
    /**
     * Starts at 0, so the first chase tick decrements it to -1 and plays a sound at once.
     */
    private int chaseSoundCooldown = 0;
    private int waitTimer = 0;         // 기다리는 시간
    private static final double CATCH_DISTANCE = 1.5; // 잡는 거리

    public ApparitionEntity(EntityType<?> type, Level level) {
        super(type, level);
        // f_19794_ is set true at construction and cleared only when a chase begins in
        // tickWaiting.
        this.f_19794_ = true;
    }

    public ApparitionEntity(Level level, double x, double y, double z, int imageId) {
        this(ModEntities.APPARITION.get(), level);
        this.m_6034_(x, y, z);
        this.setImageId(imageId);
    }

    @Override
    protected void m_8097_() {
        // Defaults are image 1, not chasing and not waiting, so a fresh apparition goes to the
        // idle branch of the tick dispatch.
        this.f_19804_.m_135372_(IMAGE_ID, 1);
        this.f_19804_.m_135372_(CHASING, false);
        this.f_19804_.m_135372_(WAITING, false);
    }

    public int getImageId() { return this.f_19804_.m_135370_(IMAGE_ID); }
    public void setImageId(int id) { this.f_19804_.m_135381_(IMAGE_ID, id); }
    public boolean isChasing() { return this.f_19804_.m_135370_(CHASING); }
    public void setChasing(boolean v) { this.f_19804_.m_135381_(CHASING, v); }
    public boolean isWaiting() { return this.f_19804_.m_135370_(WAITING); }
    public void setWaiting(boolean v) { this.f_19804_.m_135381_(WAITING, v); }

    private boolean isInLiminal() {
        return this.m_9236_().m_46472_().equals(LiminalDimensionHelper.LIMINAL_KEY);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // lifetime is incremented on both sides before the client check, but only the server copy
        // drives the state machine.
        lifetime++;

        if (this.m_9236_().f_46443_) return;

        // WAITING is tested before CHASING; tickWaiting clears waiting in the same call that sets
        // chasing, so a transition leaves only one flag set.
        if (isWaiting()) {
            tickWaiting();
        } else if (isChasing()) {
            tickChase();
        } else {
            tickIdle();
        }
    }

    private void tickIdle() {
        // Only the first idle tick plays the sound and makes the single chase roll; later idle
        // ticks skip this block.
        if (!soundPlayed) {
            playHorrorSound();
            soundPlayed = true;

            // 추적 판정 (lifetime 시작 시 1회)
            // 리미널 차원에서는 추적하지 않음
            if (!isInLiminal()) {
                Player nearest = this.m_9236_().m_45930_(this, 32.0);
                // A random float from f_19796_ is compared with CHASE_CHANCE, and the roll needs a
                // player within 32 blocks to exist at all.
                if (nearest != null && this.f_19796_.m_188501_() < FNAHConfig.CHASE_CHANCE.get().floatValue()) {
                    // 추적 시작! → 기다림 상태로 전환
                    chaseTarget = nearest;
                    setWaiting(true);
                    waitTimer = 0;
                    lifetime = 0; // 수명 리셋
                    if (nearest instanceof ServerPlayer sp) {
                        PacketHandler.sendToPlayer(new ChaseMessagePacket(), sp);
                    }
                    return; // idle 종료, wait 상태로
                }
            }
        }

        // 리미널 차원에서는 별도 설정된 수명 사용
        int maxLife = isInLiminal()
                ? FNAHConfig.LIMINAL_APPARITION_LIFETIME.get()
                : MAX_LIFETIME;

        // The test is strictly greater, so with MAX_LIFETIME 200 the apparition removes itself on
        // the tick lifetime reaches 201.
        if (lifetime > maxLife) {
            this.m_146870_();
            return;
        }

        // 리미널에서는 시선으로 사라지지 않음
        if (!isInLiminal()) {
            Player nearest = this.m_9236_().m_45930_(this, 32.0);
            // lifetime > 20 gives a 20-tick grace period, so being looked at cannot remove the
            // apparition the moment it appears.
            if (nearest != null && lifetime > 20 && isPlayerLookingAtMe(nearest)) {
                this.m_146870_();
            }
        }
    }

    /** 추적 직전 대기 */
    private void tickWaiting() {
        // waitTimer starts at 0 from tickIdle and is incremented first, so sounds fall on wait
        // ticks 40, 80 and so on, not on the first tick.
        waitTimer++;

        // 기다리면서도 소리를 냄
        if (waitTimer % 40 == 0) {
            playHorrorSound();
        }

        // 일정 시간 후 본격 추적
        if (waitTimer >= FNAHConfig.CHASE_WAIT_TIME.get()) {
            // Waiting is cleared before chasing is set; f_19794_ is cleared, and lifetime is
            // zeroed so CHASE_MAX_TIME and the speed ramp count from the start of the chase.
            setWaiting(false);
            setChasing(true);
            this.f_19794_ = false;
            lifetime = 0;
            playHorrorSound();
        }
    }

    /** 추적 로직 - 빠르게, 짧은 간격으로 */
    private void tickChase() {
        // If chaseTarget is null or fails either check, the apparition removes itself; chaseTarget
        // is not saved, so an apparition reloaded with Chasing true has a null target and is
        // removed on its first chase tick.
        if (chaseTarget == null || !chaseTarget.m_6084_() || chaseTarget.m_5833_()) {
            this.m_146870_();
            return;
        }

        // 최대 추적 시간 초과 시 사라짐
        if (lifetime > FNAHConfig.CHASE_MAX_TIME.get()) {
            this.m_146870_();
            return;
        }

        // dist is measured before this tick's move, so the give-up, jump, sound and catch checks
        // all use the distance from before the step.
        double dist = this.m_20270_(chaseTarget);

        // 너무 멀면 포기
        if (dist > FNAHConfig.CHASE_GIVE_UP_DISTANCE.get()) {
            this.m_146870_();
            return;
        }

        // 빠르게 플레이어를 향해 이동
        Vec3 dir = new Vec3(
                chaseTarget.m_20185_() - this.m_20185_(),
                chaseTarget.m_20186_() - this.m_20186_(),
                chaseTarget.m_20189_() - this.m_20189_()
        ).m_82541_();

        // 추적 속도 증가 (가속): 시간이 지날수록 빨라짐
        double baseSpeed = FNAHConfig.CHASE_SPEED.get();
        // The multiplier grows with lifetime and has no cap of its own: 1.0 at lifetime 0, 1.5 at
        // 200 and 2.0 at 400; only CHASE_MAX_TIME ends the growth by ending the chase.
        double speedMultiplier = 1.0 + (lifetime / (double) MAX_LIFETIME) * 0.5;
        double currentSpeed = baseSpeed * speedMultiplier;

        // 확률적으로 순간 가속
        if (this.f_19796_.m_188501_() < 0.05F) {
            // When the random float is below 0.05, this tick's step is multiplied by 2.5; for
            // example base 0.5 at lifetime 100 gives 0.625, boosted to about 1.56.
            currentSpeed *= 2.5;
        }

        // dir is a unit vector, so the step length is currentSpeed, with the vertical part scaled
        // by 0.8 so height closes more slowly.
        this.m_6034_(
                this.m_20185_() + dir.f_82479_ * currentSpeed,
                this.m_20186_() + dir.f_82480_ * currentSpeed * 0.8,
                this.m_20189_() + dir.f_82481_ * currentSpeed
        );

        // 거리가 너무 멀면 중간 위치로 텔레포트
        if (dist > 25.0 && this.f_19796_.m_188501_() < 0.03F) {
            double tp = dist * 0.5;
            this.m_6034_(
                    this.m_20185_() + dir.f_82479_ * tp,
                    chaseTarget.m_20186_(),
                    this.m_20189_() + dir.f_82481_ * tp
            );
        }

        // 추격 중 소리 — 빠른 간격
        chaseSoundCooldown--;
        // The next interval is dist / 3, truncated and at least 3 ticks: at 30 blocks a sound
        // every 10 ticks, and at 6 blocks 2 is raised to 3.
        if (chaseSoundCooldown <= 0) {
            playHorrorSound();
            // 간격 빨라짐: dist가 가까울수록 더 자주
            chaseSoundCooldown = Math.max(3, (int)(dist / 3.0));
        }

        // 잡기 체크
        if (dist < CATCH_DISTANCE) {
            // Because dist is the pre-move distance, the catch fires on the tick after the
            // apparition has come within 1.5 blocks.
            catchPlayer();
        }
    }

    /** 플레이어를 잡음 */
    private void catchPlayer() {
        // Only a ServerPlayer target gets the packet, effects, sound and damage; the apparition is
        // removed in either case, so a catch happens once.
        if (chaseTarget instanceof ServerPlayer sp) {
            // 클라이언트에 공포 패킷 전송
            PacketHandler.sendToPlayer(new CaughtMessagePacket(), sp);

            // 눈 멀게 + 어둠
            sp.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_, 100, 255, false, false, false));
            sp.m_7292_(new MobEffectInstance(
                    MobEffects.f_216964_, 100, 255, false, false, false));

            playHorrorSound();

            // 즉시 처치
            sp.m_6469_(sp.m_269291_().m_269425_(), 1E18F);
        }
        this.m_146870_();
    }

    /**
     * Takes the dot product of the player's unit look vector and the unit vector from the eyes to
     * a point one block above this entity; above 0.9 means within about 25.8 degrees of the view
     * line.
     */
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 toMe = this.m_20182_().m_82520_(0, 1, 0).m_82546_(player.m_146892_()).m_82541_();
        if (look.m_82526_(toMe) > 0.9) {
            BlockHitResult ray = this.m_9236_().m_45547_(new ClipContext(
                    player.m_146892_(), this.m_20182_().m_82520_(0, 1, 0),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // A block ray is cast only for a close-enough gaze, and it must MISS, so a collider
            // block between the eyes and that point stops the gaze from counting.
            return ray.m_6662_() == HitResult.Type.MISS;
        }
        return false;
    }

    /**
     * Picks one of three sounds by a random index, at volume 1.5 and a pitch of 0.3 plus up to 0.7
     * scaled by a random float.
     */
    private void playHorrorSound() {
        SoundEvent[] sounds = {
                SoundEvents.f_11689_.m_203334_(),
                SoundEvents.f_12166_.m_203334_(),
                SoundEvents.f_12325_.m_203334_()
        };
        this.m_9236_().m_5594_(null, this.m_20183_(),
                sounds[this.f_19796_.m_188503_(sounds.length)],
                SoundSource.AMBIENT, 1.5F, 0.3F + this.f_19796_.m_188501_() * 0.7F);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    /**
     * Restores image, lifetime and chasing only; WAITING, waitTimer, soundPlayed and chaseTarget
     * are not saved, so a reloaded waiting apparition resumes as idle.
     */
    @Override protected void m_7378_(CompoundTag tag) {
        this.setImageId(tag.m_128451_("ImageId"));
        this.lifetime = tag.m_128451_("Lifetime");
        this.setChasing(tag.m_128471_("Chasing"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // These keys must match the ones read back in m_7378_.
        tag.m_128405_("ImageId", this.getImageId());
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128379_("Chasing", this.isChasing());
    }
}
