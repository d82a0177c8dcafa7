// Stand-in for Minecraft 1.20.1 (not the real host): an NBT double.
package net.minecraft.nbt;

record DoubleTag(double value) implements NumericTag {
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public Number number() { return value; }
}
