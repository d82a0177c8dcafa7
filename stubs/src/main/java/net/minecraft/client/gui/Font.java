// Stand-in for Minecraft 1.20.1 (not the real host): a fixed-width font that measures and paints text.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Font {
    private static final int ADVANCE = 6;
    private static final int BASELINE = 7;

    /** width: 6 px per code point (5 px glyph + 1 px gap); combining marks take no room. */
    public int m_92895_(String text) {
        return (int) text.codePoints().filter(cp -> !isMark(cp)).count() * ADVANCE;
    }

    /**
     * Host side: paints the text into img under at, top-left at (x, y), one 6 px cell per character
     * (a character with its following combining marks shares a cell). rgb is ARGB.
     */
    public void draw(BufferedImage img, AffineTransform at, String text, int x, int y, int rgb) {
        Graphics2D g = img.createGraphics();
        try {
            g.setTransform(at);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8));
            g.setColor(new Color(rgb, true));
            int cx = x;
            int i = 0;
            while (i < text.length()) {
                int end = i + Character.charCount(text.codePointAt(i));
                while (end < text.length() && isMark(text.codePointAt(end))) {
                    end += Character.charCount(text.codePointAt(end));
                }
                g.drawString(text.substring(i, end), cx, y + BASELINE);
                cx += isMark(text.codePointAt(i)) ? 0 : ADVANCE;
                i = end;
            }
        } finally {
            g.dispose();
        }
    }

    private static boolean isMark(int cp) {
        int type = Character.getType(cp);
        return type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK;
    }
}
