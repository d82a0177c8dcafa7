// Stand-in for Minecraft 1.20.1 (not the real host): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = Holder.m_205709_(sound("ambient.cave"));
    public static final Holder<SoundEvent> f_12166_ = Holder.m_205709_(sound("ambient.soul_sand_valley.mood"));
    public static final Holder<SoundEvent> f_12325_ = Holder.m_205709_(sound("entity.warden.heartbeat"));
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport");
    public static final SoundEvent f_11993_ = sound("block.stone.break");

    private SoundEvents() {
    }

    /**
     * Sounds are not registered, unlike Minecraft, which puts each in the sound registry.
     */
    private static SoundEvent sound(String path) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
