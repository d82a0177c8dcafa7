/*
 * Spawns three idle apparitions around one player who faces +z: one in view, one behind a wall,
 * and one behind the player. It then checks the first tick's sounds and the tick on which each
 * apparition's final check flips. The walled apparition is also saved at lifetime 50 and loaded 50
 * ticks later. That shows the loaded copy keeps its image id and continues its 200-tick lifetime
 * from 50.
 */
package com.torralin;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.entity.ApparitionEntity;
import com.torralin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** J6: an idle apparition sounds, vanishes when seen or after 200 ticks, and is saved and loaded. */
class ApparitionIdleTest {

    @BeforeAll
    static void load() {
        // Chance 0 keeps every apparition idle, so only being seen or the lifetime can end one.
        TestGame.load("[Chase]\nchaseChance = 0.0\n");
    }

    private static ApparitionEntity add(ServerLevel level, double z, int image) {
        ApparitionEntity apparition = new ApparitionEntity(level, 0.5, 64, z, image);
        level.m_7967_(apparition);
        return apparition;
    }

    @Test
    void idleApparitionSoundsVanishesWhenSeenOrAfter200TicksAndIsSaved() {
        MinecraftServer server = TestGame.server(0);
        ServerLevel overworld = server.m_129783_();
        server.logIn("A").setYRot(0); // at (0.5, 64, 0.5) looking south, along +z
        // The wall is three blocks high at x 0, z 15, between the player and the walled apparition
        // at z 20.5.
        for (int y = 64; y < 67; y++) overworld.m_7731_(new BlockPos(0, y, 15), Blocks.f_50705_.m_49966_(), 3);
        ApparitionEntity seen = add(overworld, 10.5, 5);
        ApparitionEntity walled = add(overworld, 20.5, 7); // behind the wall at z 15
        ApparitionEntity behind = add(overworld, -9.5, 2);
        server.tick();
        // One sound at volume 1.5 per apparition on the first tick gives 3.
        assertEquals(3, overworld.playedSounds().stream().filter(s -> s.volume() == 1.5f).count());
        TestGame.tick(server, 19);
        assertTrue(seen.m_6084_());
        server.tick();
        assertFalse(seen.m_6084_());

        TestGame.tick(server, 29);
        CompoundTag tag = walled.saveWithoutId(new CompoundTag()); // lifetime 50
        TestGame.tick(server, 50);
        ApparitionEntity loaded = ModEntities.APPARITION.get().m_20615_(overworld);
        loaded.load(tag);
        overworld.m_7967_(loaded);
        assertEquals(7, loaded.getImageId());
        TestGame.tick(server, 100);
        assertTrue(walled.m_6084_() && behind.m_6084_());
        server.tick();
        assertFalse(walled.m_6084_() || behind.m_6084_());
        // The copy was loaded at lifetime 50 on tick 100 and has run 51 ticks since, so lifetime
        // is 101. Another 49 ticks bring it to 150 and the next tick ends it.
        TestGame.tick(server, 49);
        assertTrue(loaded.m_6084_());
        server.tick();
        assertFalse(loaded.m_6084_());
    }
}
