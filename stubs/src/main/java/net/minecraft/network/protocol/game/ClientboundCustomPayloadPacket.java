// Stand-in for Minecraft 1.20.1 (not the real host): a mod channel's encoded message on its way to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation channel, FriendlyByteBuf data) implements Packet<Object> {}
