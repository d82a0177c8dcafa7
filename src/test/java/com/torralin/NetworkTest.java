/*
 * Sends both mod packets through PacketHandler to Bob to read their encoded bytes. It then sends
 * them to Alex, the player the host client renders, to see their text on screen. Last, it checks
 * that an unregistered object is refused.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.torralin.network.CaughtMessagePacket;
import com.torralin.network.ChaseMessagePacket;
import com.torralin.network.PacketHandler;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** J24: chase (id 0) and caught (id 1) travel encoded to the client handler; unregistered messages are refused. */
class NetworkTest {

    @Test
    void packetsReachTheClientOverlay() {
        TestGame.load("");
        MinecraftServer server = TestGame.server(0);
        ServerPlayer alex = server.logIn("Alex");
        ServerPlayer bob = server.logIn("Bob");
        PacketHandler.sendToPlayer(new ChaseMessagePacket(), bob);
        PacketHandler.sendToPlayer(new CaughtMessagePacket(), bob);
        // The first payload byte is the message index, 0 for chase and 1 for caught, in the order
        // they were sent.
        assertEquals("[torralin:main 0, torralin:main 1]", bob.f_8906_.sentPackets().stream()
                .map(p -> (ClientboundCustomPayloadPacket) p).map(p -> p.channel() + " " + p.data().readByte()).toList().toString());

        PacketHandler.sendToPlayer(new ChaseMessagePacket(), alex);
        // Rendering a frame after a chase packet to Alex draws HIDE, which appears as two drawn
        // strings.
        assertEquals(List.of("HIDE", "HIDE"), TestGame.host.client().renderFrame().gui().drawnText());
        PacketHandler.sendToPlayer(new CaughtMessagePacket(), alex);
        // A caught packet replaces the chase text instead of adding to it.
        assertEquals(List.of("FOUND YOU", "FOUND YOU"), TestGame.host.client().renderFrame().gui().drawnText());

        // A plain Object has no registered message, so sendToPlayer throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PacketHandler.sendToPlayer(new Object(), alex));
    }
}
