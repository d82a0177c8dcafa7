// Stand-in for Minecraft 1.20.1 (not the real host): an NBT byte.
package net.minecraft.nbt;

record ByteTag(byte value) implements NumericTag {
    @Override public byte getId() { return TAG_BYTE; }
    @Override public Number number() { return value; }
}
