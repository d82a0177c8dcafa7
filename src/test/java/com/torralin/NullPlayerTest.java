/*
 * Follows the null player from its timed join, through its first idle chat line, to a second
 * player's log-in. It watches the console log, the host client's tab footer and the packets sent
 * to the new player.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

/** J19: the null player joins after its delay, shows in the tab list, idles in chat; log-in restores the daylight cycle. */
class NullPlayerTest {

    @BeforeAll
    static void load() {
        TestGame.load("[\"Null Player\"]\nnullJoinDelayMin = 100\nnullJoinDelayMax = 100\n");
    }

    @Test
    void nullJoinsIdlesAndGreetsLaterPlayers() {
        MinecraftServer server = TestGame.server(0);
        server.logIn("Alex");
        List<Component> console = server.m_6846_().consoleLog();
        int ticks = 0;
        // Ticks until the first console line appears, capped at 200. With min and max both 100,
        // the join must land between 100 and 199.
        for (; console.isEmpty() && ticks < 200; ticks++) server.tick();
        assertTrue(ticks >= 100 && ticks <= 199, "joined at " + ticks);
        assertEquals("null joined the game", console.get(0).getString());
        assertEquals("\nnull - online\n", TestGame.host.client().tabFooter().getString());

        // The first idle message comes 200..799 ticks after the join, the next at least 600 later.
        TestGame.tick(server, 199);
        // 199 ticks after the join is still below the 200-tick minimum, so no idle line has
        // appeared yet.
        assertEquals(1, console.size());
        TestGame.tick(server, 600);
        // 799 ticks after the join, the first idle line must have come. The 600-tick minimum gap
        // leaves room for only one.
        assertEquals(2, console.size());
        assertTrue(console.get(1).getString().startsWith("<null> "));

        GameRules rules = server.m_129783_().m_46469_();
        // The rule is turned off first, so that turning it back on at Bob's log-in can be seen.
        rules.m_46170_(GameRules.f_46140_).m_46246_(false, server);
        ServerPlayer bob = server.logIn("Bob");
        assertTrue(rules.m_46207_(GameRules.f_46140_));
        // Bob's own connection gets a tab-list packet with the null footer, so a player who logs
        // in later also sees null online.
        assertTrue(bob.f_8906_.sentPackets().stream().anyMatch(p -> p instanceof ClientboundTabListPacket tab
                && tab.footer().getString().equals("\nnull - online\n")));
    }
}
