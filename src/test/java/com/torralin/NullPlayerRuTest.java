/*
 * Sets the JVM default locale to Russian before the mod is loaded. The null player joins after its
 * fixed 100-tick delay and is then removed by command; both console lines must be in Russian.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

/** J19, J20: under a Russian default locale null joins and leaves in Russian. */
class NullPlayerRuTest {

    @Test
    void russianJoinAndLeave() throws Exception {
        Locale.setDefault(new Locale("ru"));
        TestGame.load("[\"Null Player\"]\nnullJoinDelayMin = 100\nnullJoinDelayMax = 100\n");
        MinecraftServer server = TestGame.server(0);
        server.logIn("Alex");
        // 199 ticks is past the join at 100..199 but short of the first idle line, which comes at
        // least 200 ticks after the join. So the log holds only the join and leave lines.
        TestGame.tick(server, 199);
        server.runCommand("torralin null leave", 2);
        assertEquals("[null присоединился к игре, null покинул игру]", server.m_6846_().consoleLog().toString());
    }
}
