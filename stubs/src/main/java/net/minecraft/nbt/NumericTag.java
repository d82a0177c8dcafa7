// Stand-in for Minecraft 1.20.1 (not the real host): an NBT tag holding a number.
package net.minecraft.nbt;

interface NumericTag extends Tag {
    Number number();
}
