// Stand-in for Minecraft 1.20.1 (not the real host): a player's connection; packets reach the client attached to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();
    private Consumer<Packet<?>> client;

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (client != null) client.accept(packet);
    }

    public List<Packet<?>> sentPackets() { return sent; }
    public void attachClient(Consumer<Packet<?>> client) { this.client = client; }
}
