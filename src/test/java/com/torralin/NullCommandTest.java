/*
 * Checks the permission and argument rules of the torralin null command. It then joins and removes
 * the null player by command, following the console log and the host client's tab-list footer
 * after each step.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

/** J20: /torralin null join and leave, for operators only. */
class NullCommandTest {

    @Test
    void joinAndLeaveByCommand() throws Exception {
        TestGame.load("");
        MinecraftServer server = TestGame.server(0);
        server.logIn("Alex");
        Minecraft client = TestGame.host.client();
        // Level 1 is refused and level 2 below is accepted. Neither refused call writes to the log
        // or the footer.
        assertThrows(CommandSyntaxException.class, () -> server.runCommand("torralin null join", 1));
        // An unknown subcommand fails to parse even with enough permission.
        assertThrows(CommandSyntaxException.class, () -> server.runCommand("torralin null come", 2));
        assertEquals("", client.tabFooter().getString());

        server.runCommand("torralin null join", 2);
        assertEquals("[null joined the game]", server.m_6846_().consoleLog().toString());
        assertEquals("\nnull - online\n", client.tabFooter().getString());

        server.runCommand("torralin null leave", 2);
        assertEquals("[null joined the game, null left the game]", server.m_6846_().consoleLog().toString());
        // Leaving empties the footer again.
        assertEquals("", client.tabFooter().getString());
    }
}
