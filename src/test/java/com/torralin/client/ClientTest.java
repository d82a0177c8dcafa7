/*
 * Exercises the client side through one server, the player Alex and the host client. All three are
 * created once in load and shared by the four tests, so entities and blocks one test adds stay for
 * the others. Each check renders a frame and reads what it drew: text and fills on a 480x270 GUI
 * image, fog distances and colour, entity vertices grouped by texture, or an interaction result
 * plus a file on disk.
 */
package com.torralin.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.TestGame;
import com.torralin.dimension.LiminalDimensionHelper;
import com.torralin.entity.ApparitionEntity;
import com.torralin.network.CaughtMessagePacket;
import com.torralin.network.ChaseMessagePacket;
import com.torralin.network.PacketHandler;
import com.torralin.registry.ModBlocks;
import com.torralin.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** J7 horror overlay, J8 fog, J9 renderers, J23 missing-texture block: the client's side of the mod. */
class ClientTest {
    static MinecraftServer server;
    static ServerPlayer player;
    static Minecraft mc;

    @BeforeAll
    static void load() {
        TestGame.load("");
        server = TestGame.server(0);
        player = server.logIn("Alex");
        mc = TestGame.host.client();
    }

    /** Frames that drew the message, out of n. */
    static int shown(int n) {
        int drawn = 0;
        // A frame counts if it drew any text, so n frames after a message tell how many showed it.
        for (int i = 0; i < n; i++) drawn += mc.renderFrame().gui().drawnText().isEmpty() ? 0 : 1;
        return drawn;
    }

    /** Height in pixels of the opaque red (main) text. */
    static int textHeight(Minecraft.Frame f) {
        // The scan covers the full 480x270 image. With no matching pixel, top stays 999 and bottom
        // -1, giving -999.
        int top = 999, bottom = -1;
        for (int y = 0; y < 270; y++)
            for (int x = 0; x < 480; x++)
                if (f.gui().image().getRGB(x, y) == 0xFFFF0000) { top = Math.min(top, y); bottom = y; }
        return bottom - top + 1;
    }

    @Test
    void overlayShowsChaseAndCaughtMessages() throws Exception {
        PacketHandler.sendToPlayer(new ChaseMessagePacket(), player);
        Minecraft.Frame f = mc.renderFrame();
        assertEquals(List.of("HIDE", "HIDE"), f.gui().drawnText());
        // Five fills are expected, in order: a band from y 70 to 120 across the width with top
        // byte 178, then 5-pixel strips along the top, bottom, left and right edges.
        int[][] strip = {{0, 70, 480, 120, 178 << 24}, {0, 0, 480, 5, 0xAAFF0000}, {0, 265, 480, 270, 0xAAFF0000},
                {0, 0, 5, 270, 0xAAFF0000}, {475, 0, 480, 270, 0xAAFF0000}};
        assertArrayEquals(strip, f.gui().fills().toArray());
        File png = TestGame.file("screenshots/chase.png");
        f.savePng(png);
        assertTrue(png.length() > 0);
        // On the next frame the band's top byte is 176, so the band changes from frame to frame.
        assertEquals(176 << 24, mc.renderFrame().gui().fills().get(0)[4]);
        assertEquals(1, shown(2));
        // One of the next 2 frames shows text, and 80 of the 100 after that do.
        assertEquals(80, shown(100));

        PacketHandler.sendToPlayer(new CaughtMessagePacket(), player);
        Minecraft.Frame c = mc.renderFrame();
        assertEquals(List.of("FOUND YOU", "FOUND YOU"), c.gui().drawnText());
        // The caught screen is a single full-screen fill with top byte 177 and low bytes 0x330000.
        assertArrayEquals(new int[][] {{0, 0, 480, 270, 177 << 24 | 0x330000}}, c.gui().fills().toArray());
        // FOUND YOU must be 1.5 times as tall as HIDE, within 0.25.
        assertEquals(1.5, textHeight(c) / (double) textHeight(f), 0.25);
        // 49 of the next 70 frames draw text.
        assertEquals(49, shown(70));
    }

    static void assertFog(float near, float far, float... rgb) {
        Minecraft.Frame f = mc.renderFrame();
        assertEquals(near, f.fogNear());
        assertEquals(far, f.fogFar());
        assertArrayEquals(rgb, f.fogColor(), 1e-6f);
    }

    @Test
    void fogFollowsLevelAndTimeOfDay() {
        ServerLevel overworld = server.m_129783_();
        overworld.m_8615_(24000 + 15500);
        // At 15500 into day 1, the first two channels are 0.05f - 0.03f * 4 / 9, about 0.0367, and
        // the third is about 0.0778.
        assertFog(30, 105, 0.05f - 0.03f * 4 / 9, 0.05f - 0.03f * 4 / 9, 0.1f - 0.05f * 4 / 9);
        overworld.m_8615_(6000);
        assertFog(80, 200, 0.8f, 0.85f, 0.9f);
        // The liminal level has the shortest fog, 3 to 25, and the dream level a longer one, 60 to
        // 180.
        player.m_8999_(server.m_129880_(LiminalDimensionHelper.LIMINAL_KEY), 0.5, 65, 0.5, 0, 0);
        assertFog(3, 25, 0.01f, 0.01f, 0.02f);
        player.m_8999_(server.m_129880_(LiminalDimensionHelper.DREAM_KEY), 0.5, 66, 0.5, 0, 0);
        assertFog(60, 180, 0.7f, 0.75f, 0.8f);
        // The player goes back to the overworld so the other tests find it there.
        player.m_8999_(overworld, 0.5, 64, 0.5, 0, 0);
    }

    static float[] rgba(Vertex v) {
        return new float[] {v.r(), v.g(), v.b(), v.a()};
    }

    static Vec3 edge(List<Vertex> q, int i) {
        // Gives the vector from vertex 0 to vertex i; edges 1 and 3 are taken as the two sides of
        // a quad.
        return new Vec3(q.get(i).x() - q.get(0).x(), q.get(i).y() - q.get(0).y(), q.get(i).z() - q.get(0).z());
    }

    static Map<String, List<Vertex>> render() {
        Map<String, List<Vertex>> byTexture = new HashMap<>();
        // Keeps one vertex list per texture string.
        mc.renderFrame().entities().buffers().forEach((type, v) -> byTexture.put(type.texture().toString(), v));
        return byTexture;
    }

    @Test
    void renderersDrawFacingQuadsAndShadowMobs() {
        ServerLevel level = player.m_284548_();
        player.setYRot(70);
        player.setXRot(-25);
        Vec3 look = player.m_20154_();
        int[] ids = {0, 7, 16};
        for (int i = 0; i < 3; i++) {
            // Places three apparitions 4 blocks along +z at x offsets -5, -2 and 1, with ids 0, 7
            // and 16; only id 7 chases.
            ApparitionEntity a = new ApparitionEntity(level, player.m_20185_() + 3 * i - 5, player.m_20186_(), player.m_20189_() + 4, ids[i]);
            a.setChasing(ids[i] == 7);
            level.m_7967_(a);
        }
        Entity zombie = ModEntities.SHADOW_ZOMBIE.get().m_20615_(level);
        level.m_7967_(zombie);
        Map<String, List<Vertex>> frame = render();
        String tex = "torralin:textures/entity/";
        float[][] tints = {{0.3f, 0, 0, 0.95f}, {1, 0.3f, 0.3f, 0.4f}, {1, 1, 1, 0.3f}};
        // Ids 0, 7 and 16 must render with null_skin, p7 and p1 and with the tints in the same
        // order.
        String[] names = {"null_skin", "p7", "p1"};
        for (int i = 0; i < 3; i++) {
            List<Vertex> quad = frame.get(tex + names[i] + ".png");
            assertEquals(4, quad.size());
            for (Vertex v : quad) assertArrayEquals(tints[i], rgba(v));
            // Both edges are perpendicular to the look vector, so each quad lies in a plane facing
            // the player.
            assertEquals(0, edge(quad, 1).m_82526_(look), 1e-5);
            assertEquals(0, edge(quad, 3).m_82526_(look), 1e-5);
            // The side from vertex 0 to 3 is 3.5 long for id 0 and 2.5 for the others.
            assertEquals(i == 0 ? 3.5 : 2.5, Math.sqrt(edge(quad, 3).m_82526_(edge(quad, 3))), 1e-5);
        }
        int one = frame.get(tex + "shadow_zombie.png").size();
        assertTrue(one > 0);
        level.m_7967_(ModEntities.PASSIVE_SHADOW.get().m_20615_(level));
        frame = render();
        // With the passive shadow spawned there are four textures: the three apparitions plus
        // shadow_zombie. Both shadow mobs share that texture, which doubles its vertex count.
        assertEquals(4, frame.size());
        assertEquals(2 * one, frame.get(tex + "shadow_zombie.png").size());
    }

    @Test
    void missingTextureBlockWritesCrashFileOnce() throws Exception {
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(2, 64, 2);
        Block block = ModBlocks.MISSING_TEXTURE_BLOCK.get();
        BlockState state = block.m_49966_();
        level.m_7731_(pos, state, 3);
        level.m_7731_(pos.m_7494_(), Blocks.f_50705_.m_49966_(), 3);
        Path doc = TestGame.file("assets/torralin/errors/doc1.txt").toPath();

        // Called with the server level, the block passes and writes no file; the client's use
        // below is what writes doc1.txt.
        assertEquals(InteractionResult.PASS, block.m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null));
        assertFalse(Files.exists(doc));
        assertEquals(InteractionResult.SUCCESS, mc.useOn(pos));
        assertTrue(Files.readString(doc).contains("FATAL TEXTURE RESOLUTION ERROR"));
        Files.writeString(doc, "edited");
        // A second use succeeds but keeps the edited text, so the file is written only once.
        assertEquals(InteractionResult.SUCCESS, mc.useOn(pos));
        assertEquals("edited", Files.readString(doc));
        // The off hand passes, even with mc.f_91073_ as the level.
        assertEquals(InteractionResult.PASS, block.m_6227_(state, mc.f_91073_, pos, player, InteractionHand.OFF_HAND, null));
        // Using the Blocks.f_50705_ block above passes.
        assertEquals(InteractionResult.PASS, mc.useOn(pos.m_7494_()));
    }
}
