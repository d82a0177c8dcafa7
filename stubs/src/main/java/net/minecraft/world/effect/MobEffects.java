// Stand-in for Minecraft 1.20.1 (not the real host): the effects the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness");
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness");

    private MobEffects() {}
}
