// Stand-in for Minecraft 1.20.1 (not the real host): a packet sent over a connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
