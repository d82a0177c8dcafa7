// Stand-in for Minecraft 1.20.1 (not the real host): sets the header and footer of the client's tab list.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundTabListPacket(Component header, Component footer) implements Packet<Object> {}
