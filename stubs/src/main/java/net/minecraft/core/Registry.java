// Stand-in for Minecraft 1.20.1 (not the real host): a registry type, used here only as a key's type.
package net.minecraft.core;

public interface Registry<T> {
}
