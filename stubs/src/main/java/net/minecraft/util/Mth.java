// Stand-in for Minecraft 1.20.1 (not the real host): maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14107_(double v) { return (int) Math.floor(v); }
}
