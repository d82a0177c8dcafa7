// Stand-in for Minecraft 1.20.1 (not the real host): who runs a command, with a permission level.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final List<Component> feedback = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public void m_288197_(Supplier<Component> message, boolean broadcast) { feedback.add(message.get()); }
    public void m_81352_(Component message) { feedback.add(message); }
    public List<Component> feedback() { return feedback; }
}
