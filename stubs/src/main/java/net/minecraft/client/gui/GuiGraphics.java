// Stand-in for Minecraft 1.20.1 (not the real host): GUI drawing into an ARGB image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();
    private final List<int[]> fills = new ArrayList<>();

    /** Host side: target is ARGB and the GUI-scaled window size. */
    public GuiGraphics(BufferedImage target) {
        this.image = target;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill: a rectangle in the current pose, alpha-blended; recorded in fills() after transformation. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f a = m.transformPosition(x1, y1, 0.0f, new Vector3f());
        Vector3f b = m.transformPosition(x2, y2, 0.0f, new Vector3f());
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        int right = Math.round(Math.max(a.x, b.x));
        int bottom = Math.round(Math.max(a.y, b.y));
        fills.add(new int[] {left, top, right, bottom, argb});
        if ((argb >>> 24) == 0) {
            return;
        }
        for (int py = Math.max(0, top); py < Math.min(image.getHeight(), bottom); py++) {
            for (int px = Math.max(0, left); px < Math.min(image.getWidth(), right); px++) {
                image.setRGB(px, py, blend(argb, image.getRGB(px, py)));
            }
        }
    }

    /** drawString: in the current pose; a colour with top byte 0 is opaque; returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        int color = (rgb >>> 24) == 0 ? rgb | 0xFF000000 : rgb;
        Matrix4f m = pose.m_85850_().m_252922_();
        AffineTransform at = new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31());
        drawnText.add(text);
        if (shadow) {
            int dark = (color & 0xFF000000) | (color & 0xFCFCFC) >> 2;
            font.draw(image, at, text, x + 1, y + 1, dark);
        }
        font.draw(image, at, text, x, y, color);
        return x + font.m_92895_(text);
    }

    /** Host side: the image drawn into. */
    public BufferedImage image() {
        return image;
    }

    /** Host side: every string drawn, in order. */
    public List<String> drawnText() {
        return drawnText;
    }

    /** Host side: every fill as {x1, y1, x2, y2, argb} in image pixels. */
    public List<int[]> fills() {
        return fills;
    }

    /** Source-over blend of two non-premultiplied ARGB colours. */
    private static int blend(int src, int dst) {
        float sa = (src >>> 24) / 255.0f;
        float da = (dst >>> 24) / 255.0f;
        float oa = sa + da * (1.0f - sa);
        int out = Math.round(oa * 255.0f) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            float s = (src >> shift & 0xFF) * sa;
            float d = (dst >> shift & 0xFF) * da * (1.0f - sa);
            out |= Math.min(255, Math.round((s + d) / oa)) << shift;
        }
        return out;
    }
}
