package com.torralin.network;

import java.util.function.Supplier;

import com.torralin.client.overlay.HorrorOverlay;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when an apparition starts to chase the player. It carries no data; the client shows the
 * chase message.
 */
public class ChaseMessagePacket {

    public ChaseMessagePacket() {
    }

    public ChaseMessagePacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        HorrorOverlay.showMessage("HIDE", 100);
    }
}
