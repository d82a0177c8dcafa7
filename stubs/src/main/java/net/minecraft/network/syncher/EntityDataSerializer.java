// Stand-in for Minecraft 1.20.1 (not the real host): the type of one synched value.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {}
