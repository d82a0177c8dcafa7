// Stand-in for Minecraft 1.20.1 (not the real host): an NBT int.
package net.minecraft.nbt;

record IntTag(int value) implements NumericTag {
    @Override public byte getId() { return TAG_INT; }
    @Override public Number number() { return value; }
}
