package com.torralin.network;

import java.util.function.Supplier;

import com.torralin.client.overlay.HorrorOverlay;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when an apparition catches the player. It carries no data; the client shows the caught
 * message.
 */
public class CaughtMessagePacket {

    public CaughtMessagePacket() {
    }

    public CaughtMessagePacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        HorrorOverlay.showMessage("FOUND YOU", 60);
    }
}
