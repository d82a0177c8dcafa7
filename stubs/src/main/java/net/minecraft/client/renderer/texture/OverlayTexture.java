// Stand-in for Minecraft 1.20.1 (not the real host): packed overlay texture coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: packed u = 0 (low 16 bits), v = 10 (high 16 bits), i.e. 655360. */
    public static final int f_118083_ = 0 | 10 << 16;

    private OverlayTexture() {
    }
}
