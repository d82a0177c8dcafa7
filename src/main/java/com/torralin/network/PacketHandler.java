/*
 * Sets up one versioned Forge network channel and registers two server-to-client message types on
 * it. init must run before sendToPlayer, which delivers a registered message object to a single
 * player. Each message class supplies its own encode method, buffer-reading constructor and handle
 * method.
 */
package com.torralin.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL = "1";
    
    /**
     * Both acceptance checks demand the exact string "1", so a peer that reports any other channel
     * version is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("torralin", "main"),
        () -> PROTOCOL,
        version -> PROTOCOL.equals(version),
        version -> PROTOCOL.equals(version)
    );
    
    public static void init() {
        // Ids come from post-increment, so ChaseMessagePacket gets 0 and CaughtMessagePacket gets
        // 1. Reordering these registrations changes the ids, so both sides must run the same
        // order.
        int id = 0;
        INSTANCE.messageBuilder(ChaseMessagePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(ChaseMessagePacket::encode)
            .decoder(ChaseMessagePacket::new)
            .consumerMainThread(ChaseMessagePacket::handle)
            .add();
        
        INSTANCE.messageBuilder(CaughtMessagePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(CaughtMessagePacket::encode)
            .decoder(CaughtMessagePacket::new)
            .consumerMainThread(CaughtMessagePacket::handle)
            .add();
    }
    
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // msg must be an instance of a class registered in init, or the channel has no encoder for
        // it.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
