/*
 * Runs one server for 122 ticks with five players and five apparitions placed so that each branch
 * of the chase shows up. A catcher starts 5 blocks from a player, a quitter's player walks away,
 * one apparition is out of range, a chaser follows a player who is kept ahead, and one sits in the
 * liminal level. Checks inside the loop cover waiting, chasing, saving and loading, and the catch.
 * After the loop the packet ids each player received are compared.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.entity.ApparitionEntity;
import com.torralin.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

/** J6: an apparition near a player outside liminal chases: packet, wait, speed, give up, catch. */
class ApparitionChaseTest {

    @BeforeAll
    static void load() {
        // Chance 1 makes every eligible apparition start a chase. Wait 20 and max 100 set the
        // ticks checked below: not chasing at tick 20, chasing at 21, and the chaser's last check
        // holding at 121 but reversed after tick 122.
        TestGame.load("[Chase]\nchaseChance = 1.0\nchaseWaitTime = 20\nchaseMaxTime = 100\nchaseGiveUpDistance = 10.0\n");
    }

    private static ApparitionEntity add(ServerLevel level, double x, double y, double z) {
        // 9 is the image id; the save-and-load check at tick 50 expects to get it back.
        ApparitionEntity apparition = new ApparitionEntity(level, x, y, z, 9);
        level.m_7967_(apparition);
        return apparition;
    }

    private static ServerPlayer player(MinecraftServer server, String name, double x) {
        ServerPlayer player = server.logIn(name);
        player.m_6021_(x, 64, 0.5);
        return player;
    }

    /** The ids of the packets sent: 0 chase, 1 caught. */
    private static List<Integer> packets(ServerPlayer player) {
        // Reads the first byte of each sent payload as the packet id, which assumes every packet
        // sent to this player is a custom payload; any other kind would make the cast throw.
        return player.f_8906_.sentPackets().stream().map(p -> (int) ((ClientboundCustomPayloadPacket) p).data().readByte()).toList();
    }

    @Test
    void chaseWaitsSpeedsGivesUpAndCatches() {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        ServerLevel liminal = server.m_129880_(LiminalDimensionHelper.LIMINAL_KEY);
        player(server, "Client", 5000); // the client reads its packets
        ServerPlayer caught = player(server, "Caught", 0.5);
        ServerPlayer left = player(server, "Left", 500.5);
        ServerPlayer runner = player(server, "Runner", 1000.5);
        ServerPlayer inLiminal = player(server, "Liminal", 0);
        inLiminal.m_8999_(liminal, 3.5, 65, 3.5, 0, 0);
        ApparitionEntity catcher = add(overworld, 0.5, 64, 5.5);
        ApparitionEntity quitter = add(overworld, 500.5, 64, 20.5);
        ApparitionEntity far = add(overworld, 500.5, 64, -39.5); // nobody within 32 when it rolls
        ApparitionEntity chaser = add(overworld, 1000.5, 64, -4.5);
        add(liminal, 3.5, 65, 8.5);

        // 122 ticks cover 20 waiting ticks, the 100-tick maximum chase and the tick on which the
        // chaser quits.
        for (int t = 1; t <= 122; t++) {
            // The runner is moved before every tick so it stays 5 blocks further along z than the
            // chaser, inside give-up distance 10. That way only chaseMaxTime can end this chase.
            runner.m_6034_(1000.5, 64, chaser.m_20189_() + 5); // keeps 5 blocks ahead
            server.tick();
            // One tick in, the catcher, 5 blocks from Caught, is waiting, and Caught has received
            // exactly one packet, the chase packet with id 0.
            if (t == 1) assertTrue(catcher.isWaiting() && caught.f_8906_.sentPackets().size() == 1);
            if (t == 20) assertFalse(catcher.isChasing());
            if (t == 21) {
                assertTrue(quitter.isChasing() && chaser.isChasing());
                // The chaser has not moved during the waiting ticks and is still at its spawn z of
                // -4.5.
                assertEquals(-4.5, chaser.m_20189_());
                // Left moves to z -35, which is 55.5 blocks from the quitter at z 20.5 and beyond
                // give-up distance 10, so the quitter quits on the next tick.
                left.m_6034_(500.5, 64, -35);
            }
            if (t == 22) assertFalse(quitter.m_6084_());
            if (t == 50) {
                ApparitionEntity loaded = ModEntities.APPARITION.get().m_20615_(overworld);
                // Loads the chaser's saved tag into a fresh entity to show that the chasing state
                // and the image id survive saving.
                loaded.load(chaser.saveWithoutId(new CompoundTag()));
                assertTrue(loaded.isChasing());
                assertEquals(9, loaded.getImageId());
            }
            if (t == 60) {
                assertFalse(catcher.m_6084_() || caught.m_6084_());
                assertTrue(caught.hasEffect(MobEffects.f_19610_) && caught.hasEffect(MobEffects.f_216964_));
            }
            if (t == 121) assertTrue(chaser.m_6084_());
        }
        assertFalse(chaser.m_6084_());
        // 100 chase ticks at 0.35 x (1 + lifetime / 400) or faster
        assertTrue(chaser.m_20189_() + 4.5 >= 39.4, "moved " + chaser.m_20189_());
        assertEquals(List.of(0, 1), packets(caught));
        assertEquals(List.of(0), packets(left));
        assertFalse(far.isWaiting() || far.isChasing());
        // The liminal apparition never chases, so the player there receives no packets at all.
        assertEquals(List.of(), packets(inLiminal));
    }
}
