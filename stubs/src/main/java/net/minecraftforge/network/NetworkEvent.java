// Stand-in for Forge 1.20.1 (not the real host): the context a packet handler receives.
package net.minecraftforge.network;

public class NetworkEvent {
    /** The mod's handlers take it and use none of it. */
    public static class Context {
    }
}
