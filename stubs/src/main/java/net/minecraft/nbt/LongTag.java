// Stand-in for Minecraft 1.20.1 (not the real host): an NBT long.
package net.minecraft.nbt;

record LongTag(long value) implements NumericTag {
    @Override public byte getId() { return TAG_LONG; }
    @Override public Number number() { return value; }
}
