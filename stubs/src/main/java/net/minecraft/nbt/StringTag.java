// Stand-in for Minecraft 1.20.1 (not the real host): an NBT string.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag m_129297_(String data) {
        return new StringTag(data);
    }

    public String m_7916_() { return data; }

    @Override public byte getId() { return TAG_STRING; }
}
