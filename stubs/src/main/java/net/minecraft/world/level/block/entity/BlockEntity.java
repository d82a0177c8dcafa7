// Stand-in for Minecraft 1.20.1 (not the real host): data kept at one block position.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
