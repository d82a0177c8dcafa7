// Stand-in for Minecraft 1.20.1 (not the real host): an AI goal; the stand-in keeps goals and runs no AI.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
