// Stand-in for Minecraft 1.20.1 (not the real host): an NBT float.
package net.minecraft.nbt;

record FloatTag(float value) implements NumericTag {
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public Number number() { return value; }
}
