/*
 * Exercises the extra levels with a test server built from a fixed seed for each test. Placing a
 * portal block at a player's feet and ticking once moves that player. The tests then check arrival
 * spots, generated blocks, deaths being undone in the liminal and dream levels, sleeping as a way
 * in, and how shadow mobs and apparitions spawn and behave. Pairs of servers with the same seed
 * are compared to show that generation depends only on the seed. The static helpers at the top are
 * shared by the tests.
 */
package com.torralin;

import static com.torralin.dimension.LiminalDimensionHelper.DREAM_KEY;
import static com.torralin.dimension.LiminalDimensionHelper.LIMINAL_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.torralin.entity.ApparitionEntity;
import com.torralin.entity.PassiveShadowEntity;
import com.torralin.entity.ShadowZombieEntity;
import com.torralin.registry.ModBlocks;
import com.torralin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** J10–J18: portals, the liminal and dream levels, death there, shadow mobs. */
class DimensionsTest {
    /** No exit corridor among the 11x11 liminal rooms around spawn: a corridor builds the rooms it reaches beyond them. */
    static final long SEED = 34;

    @BeforeAll
    static void load() {
        // shadowZombieMax 2 with interval 40 lets the liminal test reach the cap within its 1100
        // ticks, which the check for exactly two zombies relies on.
        TestGame.load("[General]\nmodEnabled = false\n[\"Liminal Dimension\"]\nshadowZombieMax = 2\nshadowZombieSpawnInterval = 40\n");
    }

    static void stepIn(MinecraftServer s, ServerPlayer p, Block block) {
        // Sets the block at the player's own position, so the single tick that follows is what
        // triggers the portal.
        p.m_9236_().m_7731_(p.m_20183_(), block.m_49966_(), 3);
        s.tick();
    }

    static void at(Entity e, ResourceKey<Level> key, double x, double y, double z) {
        assertEquals(key, e.m_9236_().m_46472_());
        // Compares the coordinates as one list so a failure reports all three. Values must match
        // exactly, with no tolerance.
        assertEquals(List.of(x, y, z), List.of(e.m_20185_(), e.m_20186_(), e.m_20189_()));
    }

    static Block block(Level l, int x, int y, int z) {
        return l.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static boolean kill(Entity e) {
        // 1000 damage is a single huge hit. The returned flag tells whether the hit was taken, and
        // the mob tests expect it to be refused.
        return e.m_6469_(e.m_269291_().m_269425_(), 1000f);
    }

    static double far(Entity e, Player p) {
        // Horizontal distance only; height is ignored.
        return Math.hypot(e.m_20185_() - p.m_20185_(), e.m_20189_() - p.m_20189_());
    }

    static List<Level.PlayedSound> sounds(Level l, SoundEvent sound) {
        return l.playedSounds().stream().filter(x -> x.sound() == sound).toList();
    }

    @Test
    void voidPortalLeadsToLiminal() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        ServerLevel ow = s.m_129783_();
        // The apparition stands beside the portal spot, and it must remain in the overworld after
        // the player goes through.
        ApparitionEntity app = new ApparitionEntity(ow, 5.5, 64, 5.5, 1);
        ow.m_7967_(app);
        ow.m_7731_(new BlockPos(5, 64, 5), ModBlocks.VOID_PORTAL.get().m_49966_(), 3);
        stepIn(s, p, ModBlocks.VOID_PORTAL.get());
        at(p, LIMINAL_KEY, 3.5, 65, 3.5);
        at(app, Level.f_46428_, 5.5, 64, 5.5);
        Level l = p.m_9236_();
        // Single blocks sampled from the seeded layout; their kinds are fixed for this seed.
        assertEquals(Blocks.f_50705_, block(l, 3, 64, 3));
        assertEquals(Blocks.f_50044_, block(l, 0, 66, 0));
        assertEquals(Blocks.f_50705_, block(l, -35, 68, 41));
        assertEquals(Blocks.f_50016_, block(l, 45, 68, 3));
    }

    @Test
    void liminalLevel() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.VOID_PORTAL.get());
        ServerLevel l = p.m_284548_();
        // A second server with the same seed must produce identical blocks over 77 x 77 columns
        // and y 64 to 68.
        MinecraftServer s2 = TestGame.server(SEED);
        ServerPlayer b = s2.logIn("B");
        stepIn(s2, b, ModBlocks.VOID_PORTAL.get());
        ServerLevel l2 = b.m_284548_();
        Set<Boolean> open = new HashSet<>();
        for (int x = -35; x < 42; x++) {
            for (int z = -35; z < 42; z++) {
                for (int y = 64; y < 69; y++) assertEquals(l.m_8055_(new BlockPos(x, y, z)), l2.m_8055_(new BlockPos(x, y, z)));
                // Samples doorway spots on the 7-block room grid (x mod 7 = 6, z mod 7 = 3) and
                // the same spot with x and z swapped. At each one the block and its neighbour at x
                // + 1 must both be wall or both be open.
                if (Math.floorMod(x, 7) == 6 && Math.floorMod(z, 7) == 3 && x < 41) {
                    boolean wall = block(l, x, 65, z) == Blocks.f_50705_, wall2 = block(l, z, 65, x) == Blocks.f_50705_;
                    assertEquals(wall, block(l, x + 1, 65, z) == Blocks.f_50705_);
                    assertEquals(wall2, block(l, z, 65, x + 1) == Blocks.f_50705_);
                    open.add(wall);
                    open.add(wall2);
                }
            }
        }
        // Two distinct values mean some doorways are walled and some are open.
        assertEquals(2, open.size());
        for (int i = 1; i < 8; i++) {
            // Jumps 200 blocks at a time, with 20 ticks at each stop, to generate seven more
            // distant areas so the block tally sees every kind.
            b.m_8999_(l2, 200 * i + 0.5, 65, 0.5, 0, 0);
            TestGame.tick(s2, 20);
        }
        for (String name : List.of("minecraft:smooth_sandstone", "minecraft:oak_door", "minecraft:wall_torch", "minecraft:bookshelf",
                "minecraft:lantern", "minecraft:white_concrete", "torralin:return_portal", "torralin:dream_portal")) {
            assertTrue(l2.blocksSet().containsKey(name), name);
        }
        int portals = 0;
        for (int i = 0; i < 8; i++)
            for (int x = 200 * i - 70; x < 200 * i + 70; x++)
                for (int z = -70; z < 70; z++)
                    for (int y = 65; y < 67; y++) portals += block(l2, x, y, z) == ModBlocks.RETURN_PORTAL.get() ? 1 : 0;
        // The level's tally of return portal blocks must equal the number found in the eight 140 x
        // 140 areas centred on x = 200i at y 65 and 66. So none of those blocks lies outside these
        // areas.
        assertEquals(l2.blocksSet().get("torralin:return_portal"), portals);

        // Two blocks are placed near the arrival point. After the loop the one at x 6 must be air
        // and the one at x 7 unchanged.
        l.m_7731_(new BlockPos(6, 65, 3), Blocks.f_50147_.m_49966_(), 3);
        l.m_7731_(new BlockPos(7, 65, 3), Blocks.f_50147_.m_49966_(), 3);
        ApparitionEntity seen = null;
        for (int i = 0; i < 1100; i++) {
            s.tick();
            List<ApparitionEntity> apps = l.m_143280_(ModEntities.APPARITION.get(), e -> true);
            // At most one apparition exists at a time, and the first one seen must be 5 to 15
            // blocks from the player at height 65.
            assertTrue(apps.size() <= 1);
            if (seen == null && !apps.isEmpty()) {
                seen = apps.get(0);
                assertTrue(far(seen, p) >= 5 && far(seen, p) <= 15 && seen.m_20186_() == 65);
            }
        }
        assertTrue(seen != null);
        assertEquals(2, l.m_143280_(ModEntities.SHADOW_ZOMBIE.get(), e -> true).size());
        assertEquals(Blocks.f_50016_, block(l, 6, 65, 3));
        assertEquals(Blocks.f_50147_, block(l, 7, 65, 3));
        assertEquals(18000, l.m_46468_());
    }

    @Test
    void returnPortalLeadsAboveOverworldSpawn() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.VOID_PORTAL.get());
        // The spawn is moved after entering, so the return uses the spawn current at that moment:
        // 10, 70, -3 leads to 10.5, 71, -2.5, the block centre one block higher.
        s.m_129783_().setDefaultSpawnPos(new BlockPos(10, 70, -3));
        stepIn(s, p, ModBlocks.RETURN_PORTAL.get());
        at(p, Level.f_46428_, 10.5, 71, -2.5);
    }

    @Test
    void deathInLiminalOrDreamIsUndone() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.VOID_PORTAL.get());
        // Moved away from the arrival point so that the respawn back at 3.5, 65, 3.5 can be seen.
        p.m_8999_(p.m_284548_(), 20.5, 65, 20.5, 0, 0);
        for (ResourceKey<Level> key : List.of(LIMINAL_KEY, DREAM_KEY)) {
            // Food at 3 and an added effect give the loop something to check: each death must
            // clear the effect, and in the liminal level food must come back to 20.
            p.m_36324_().m_38705_(3);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false, false));
            assertTrue(kill(p));
            assertTrue(p.m_6084_());
            assertEquals(20, p.m_21223_());
            assertFalse(p.hasEffect(MobEffects.f_19610_));
            if (key == LIMINAL_KEY) {
                assertEquals(20, p.m_36324_().getFoodLevel());
                at(p, LIMINAL_KEY, 3.5, 65, 3.5);
                stepIn(s, p, ModBlocks.DREAM_PORTAL.get());
            }
        }
        // The dream death ends with the player at 0.5, 65, 0.5 in the overworld, and a death there
        // is not undone.
        at(p, Level.f_46428_, 0.5, 65, 0.5);
        kill(p);
        assertFalse(p.m_6084_());
    }

    /**
     * Tries up to the given number of times and returns the first problem reported, or empty if
     * every try reports none.
     */
    static Optional<Player.BedSleepingProblem> sleep(ServerPlayer p, int tries) {
        for (int i = 0; i < tries; i++) {
            Optional<Player.BedSleepingProblem> r = p.startSleepInBed(new BlockPos(0, 64, 0));
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Test
    void dreamIsEnteredByPortalOrSleep() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.DREAM_PORTAL.get());
        at(p, DREAM_KEY, 0.5, 66, 0.5);
        for (ResourceKey<Level> key : List.of(DREAM_KEY, LIMINAL_KEY)) {
            p.m_8999_(s.m_129880_(key), 0.5, 66, 0.5, 0, 0);
            // In both levels, 200 tries report no problem, and after a tick the player is still
            // where it was placed.
            assertEquals(Optional.empty(), sleep(p, 200));
            s.tick();
            at(p, key, 0.5, 66, 0.5);
        }
        p.m_8999_(s.m_129783_(), 100.5, 64, 0.5, 0, 0);
        // In the overworld some try within 1000 reports OTHER_PROBLEM, and the next tick moves the
        // player to the dream arrival spot.
        assertEquals(Optional.of(Player.BedSleepingProblem.OTHER_PROBLEM), sleep(p, 1000));
        at(p, Level.f_46428_, 100.5, 64, 0.5);
        s.tick();
        at(p, DREAM_KEY, 0.5, 66, 0.5);
    }

    @Test
    void dreamLevel() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.DREAM_PORTAL.get());
        ServerLevel d = p.m_284548_();
        assertEquals(6000, d.m_46468_());
        // Over 144 x 144 columns, y 63 is always the same block and y 64 is one of two kinds.
        for (int x = -64; x < 80; x++) {
            for (int z = -64; z < 80; z++) {
                assertEquals(Blocks.f_50752_, block(d, x, 63, z));
                assertTrue(block(d, x, 64, z) == Blocks.f_50440_ || block(d, x, 64, z) == Blocks.f_50705_);
            }
        }
        p.m_8999_(d, 0.5, 65, 0.5, 0, 0);
        // the chest scan visits the player's block + (-50 + 4i, 0..10, -50 + 4j)
        for (int i = 0; i < 25; i++) d.m_7731_(new BlockPos(4 * i - 50, 65, 2), Blocks.f_50087_.m_49966_(), 3);
        PassiveShadowEntity seen = null;
        // Within 3700 ticks a passive shadow must appear; at most one exists at a time, and the
        // first one is 20 to 50 blocks away.
        for (int i = 0; i < 3700; i++) {
            s.tick();
            List<PassiveShadowEntity> shadows = d.m_143280_(ModEntities.PASSIVE_SHADOW.get(), e -> true);
            assertTrue(shadows.size() <= 1);
            if (seen == null && !shadows.isEmpty()) {
                seen = shadows.get(0);
                assertTrue(far(seen, p) >= 20 && far(seen, p) <= 50);
            }
        }
        assertTrue(seen != null);
        Set<String> kinds = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            ChestBlockEntity chest = (ChestBlockEntity) d.m_7702_(new BlockPos(4 * i - 50, 65, 2));
            for (int slot = 0; slot < 27; slot++) {
                ItemStack st = chest.getItem(slot);
                // Every slot holds at most 3 of the loot item, a note item, or nothing, and across
                // the 25 chests both loot and a note must turn up.
                if (st.getItem() == Items.f_41863_ && st.getCount() <= 3) kinds.add("loot");
                else if (st.getItem() == Items.f_42615_) kinds.add(notes(st.getTag()));
                else assertTrue(st.isEmpty());
            }
        }
        assertEquals(Set.of("loot", "note"), kinds);

        // Natural spawning in the dream refuses a shadow zombie but allows a passive shadow, while
        // the overworld allows the zombie.
        assertFalse(d.spawnNaturally(ModEntities.SHADOW_ZOMBIE.get().m_20615_(d)));
        assertTrue(d.spawnNaturally(ModEntities.PASSIVE_SHADOW.get().m_20615_(d)));
        assertTrue(s.m_129783_().spawnNaturally(ModEntities.SHADOW_ZOMBIE.get().m_20615_(s.m_129783_())));

        MinecraftServer s2 = TestGame.server(SEED);
        ServerPlayer b = s2.logIn("B");
        stepIn(s2, b, ModBlocks.DREAM_PORTAL.get());
        for (int i = 1; i < 4; i++) {
            b.m_8999_(b.m_284548_(), 200 * i + 0.5, 65, 0.5, 0, 0);
            TestGame.tick(s2, 20);
        }
        for (String name : List.of("minecraft:oak_log", "minecraft:oak_leaves", "minecraft:chest", "minecraft:oak_door", "minecraft:wall_torch",
                "torralin:dream_return_portal")) {
            assertTrue(b.m_9236_().blocksSet().containsKey(name), name);
        }
        int topSteps = 0;
        // Over x -72 to 671 and z -72 to 71, each such block at y 67 must have air above it, and
        // there must be at least one.
        for (int x = -72; x < 672; x++)
            for (int z = -72; z < 72; z++)
                if (block(b.m_9236_(), x, 67, z) == Blocks.f_50086_) {
                    topSteps++;
                    assertEquals(Blocks.f_50016_, block(b.m_9236_(), x, 68, z));
                }
        assertTrue(topSteps > 0);
    }

    static String notes(CompoundTag tag) {
        String page = ((StringTag) tag.m_128437_("pages", 8).get(0)).m_7916_();
        // Gives "note" for a JSON text page longer than 20 characters; any other page is returned
        // as it is, so the set assertion shows it.
        return page.startsWith("{\"text\":\"") && page.length() > 20 ? "note" : page;
    }

    @Test
    void dreamReturnPortalLeadsAboveOverworldSpawn() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        stepIn(s, p, ModBlocks.DREAM_PORTAL.get());
        s.m_129783_().setDefaultSpawnPos(new BlockPos(10, 70, -3));
        stepIn(s, p, ModBlocks.DREAM_RETURN_PORTAL.get());
        at(p, Level.f_46428_, 10.5, 71, -2.5);
    }

    @Test
    void shadowZombie() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer p = s.logIn("A");
        ServerLevel ow = s.m_129783_();
        ShadowZombieEntity z = ModEntities.SHADOW_ZOMBIE.get().m_20615_(ow);
        ow.m_7967_(z);
        // The huge hit is refused, and the value read afterwards is still 999999.
        assertFalse(kill(z));
        assertEquals(999999, z.m_21223_());
        z.m_6034_(60.5, 64, 0.5);
        s.tick();
        BlockPos near = sounds(ow, SoundEvents.f_11852_).get(0).pos();
        double dist = Math.hypot(near.m_123341_(), near.m_123343_());
        // With the zombie at x 60.5, its first sound plays 4 to 16 blocks from the origin at y 64.
        assertTrue(dist > 4 && dist < 16 && near.m_123342_() == 64, near.toString());

        int fire = 0;
        // Holds the zombie at x 12.5 for up to 200000 ticks, stopping once a fire value is
        // recorded, the zombie targets the player and the second sound has played.
        for (int i = 0; i < 200000 && (fire == 0 || z.getTarget() != p || sounds(ow, SoundEvents.f_12325_.m_203334_()).isEmpty()); i++) {
            z.m_6034_(12.5, 64, 0.5);
            s.tick();
            if (fire == 0) fire = p.getRemainingFireTicks();
        }
        assertEquals(60, fire);
        // The second sound plays at 0, 64, 3, and the first sound plays only once in the whole
        // run.
        assertEquals(new BlockPos(0, 64, 3), sounds(ow, SoundEvents.f_12325_.m_203334_()).get(0).pos());
        assertEquals(1, sounds(ow, SoundEvents.f_11852_).size());
        assertSame(p, z.m_21563_().getLookAt());
        assertTrue(z.m_7327_(p));
        assertEquals(12, p.m_21223_());
    }

    @Test
    void passiveShadow() {
        MinecraftServer s = TestGame.server(SEED);
        ServerPlayer a = s.logIn("A");
        ServerPlayer b = s.logIn("B");
        ServerLevel ow = s.m_129783_();
        b.m_8999_(ow, 20.5, 64, 0.5, 0, 0);
        PassiveShadowEntity sh = ModEntities.PASSIVE_SHADOW.get().m_20615_(ow);
        ow.m_7967_(sh);
        assertFalse(kill(sh));
        sh.m_6034_(15.5, 64, 0.5);
        s.tick();
        // At x 15.5 the shadow is 5 blocks from B at 20.5 and 15 from A at the origin, so it looks
        // at the nearer player, B.
        assertSame(b, sh.m_21563_().getLookAt());
        sh.m_6034_(2, 64, 0.5);
        TestGame.tick(s, 5);
        // At x 2, 1.5 blocks from A, it looks at A within 5 ticks.
        assertSame(a, sh.m_21563_().getLookAt());
        sh.m_6034_(3, 64, 0.5);
        s.tick();
        sh.m_6034_(2, 64, 0.5);
        // Five more ticks at x 2, after one tick at x 3, still pass the check; the next tick
        // reverses it.
        TestGame.tick(s, 5);
        assertTrue(sh.m_6084_());
        s.tick();
        assertFalse(sh.m_6084_());
    }
}
