// Stand-in for Minecraft 1.20.1 (not the real host): an entity: position, rotation, synched data, saving, fire.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    private int remainingFireTicks;

    public boolean f_19794_;
    protected final RandomSource f_19796_ = new RandomSource(System.nanoTime());
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel server ? server.getServer() : null; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float yaw) { this.yRot = yaw; }
    public void setXRot(float pitch) { this.xRot = pitch; }

    /** getLookAngle: yaw 0 looks south (+z), yaw 90 west (-x); pitch 90 looks down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    /** Moves the entity into another level (the host's part of a dimension change). */
    protected void changeLevel(Level target) {
        if (target == level) return;
        level.removeEntity(this);
        level = target;
        target.m_7967_(this);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public UUID m_20148_() { return uuid; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }

    public void m_8119_() {
        f_19797_++;
        // Fire only counts down, unlike Minecraft, which also hurts a burning entity every 20
        // ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /** Saves position, rotation, id and fire together with the entity's own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // The keys differ from Minecraft, which saves Pos and Rotation as lists, UUID as an int
        // array and Fire as a short, so tags do not carry across.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128405_("Fire", remainingFireTicks);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        remainingFireTicks = tag.m_128451_("Fire");
        m_7378_(tag);
    }

    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    /**
     * Always false, unlike Minecraft, where it returns a flag that setInvulnerable sets and
     * loading restores.
     */
    public boolean m_20147_() { return false; }

    /**
     * Fire protection is not applied, unlike Minecraft, which shortens the burn for living
     * entities wearing it.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int getRemainingFireTicks() { return remainingFireTicks; }

    public DamageSources m_269291_() { return level.damageSources(); }

    /** An entity that is not living takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + type + " " + String.format("%.1f, %.1f, %.1f", x, y, z) + "]";
    }
}
