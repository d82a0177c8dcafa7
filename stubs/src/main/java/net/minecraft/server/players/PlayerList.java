// Stand-in for Minecraft 1.20.1 (not the real host): the players on the server and the chat sent to them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Component> console = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    /** broadcastSystemMessage: reaches every player and the console. */
    public void m_240416_(Component message, boolean overlay) {
        console.add(message);
        System.out.println("[Server] " + message.getString());
        for (ServerPlayer player : players) player.sendSystemMessage(message);
    }

    public List<Component> consoleLog() { return console; }
}
