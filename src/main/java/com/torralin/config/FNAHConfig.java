/*
 * Declares the mod's common configuration. A static initializer pushes named sections onto one
 * shared ForgeConfigSpec.Builder, defines each setting with a default and an allowed range, pops
 * back out and builds the spec. register() then hands that spec to Forge as torralin.toml. Other
 * code reads the public value fields with get(), which works only after Forge has loaded the file.
 */
package com.torralin.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class FNAHConfig {

    /**
     * Shared by the whole static block. The order of push, define and pop calls on it decides
     * which section each key sits under, so a define moved past a pop lands in another section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Built only after every value is defined and every section popped, so it covers all the
     * fields below; it stays unassigned until the static block finishes.
     */
    public static final ForgeConfigSpec SPEC;

    // Apparitions
    public static final ForgeConfigSpec.DoubleValue BASE_SPAWN_CHANCE;
    /**
     * This multiplier and the three below have a lower bound of 1.0, so a config file can raise
     * them but never set them below one. Their defaults are 5, 3, 1.5 and 10.
     */
    public static final ForgeConfigSpec.DoubleValue MINE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DARKNESS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue NIGHT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue JUDGEMENT_MULTIPLIER;
    /**
     * Unlike the other chances, its lower bound is 0.0001, so it can be made rare but not zero;
     * the default 0.005 is one in two hundred.
     */
    public static final ForgeConfigSpec.DoubleValue P4_RARITY;
    /**
     * At the twenty ticks per second stated in the chase comment below, the default of 100 ticks
     * is five seconds, and the range runs from one second to five minutes.
     */
    public static final ForgeConfigSpec.IntValue SPAWN_CHECK_INTERVAL;
    /**
     * Both cooldown values share the range 20 to 12000 and are checked separately, so nothing here
     * stops cooldownMin from exceeding cooldownMax.
     */
    public static final ForgeConfigSpec.IntValue COOLDOWN_MIN;
    public static final ForgeConfigSpec.IntValue COOLDOWN_MAX;

    // Chase
    public static final ForgeConfigSpec.DoubleValue CHASE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CHASE_SPEED;
    /**
     * Defaults of 200 and 600 ticks work out to ten and thirty seconds.
     */
    public static final ForgeConfigSpec.IntValue CHASE_WAIT_TIME;
    public static final ForgeConfigSpec.IntValue CHASE_MAX_TIME;
    public static final ForgeConfigSpec.DoubleValue CHASE_GIVE_UP_DISTANCE;

    // Dungeon
    public static final ForgeConfigSpec.DoubleValue DUNGEON_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue DUNGEON_CHECK_INTERVAL;
    /**
     * Lower bound of 1, so the file cannot set zero.
     */
    public static final ForgeConfigSpec.IntValue MAX_DUNGEONS;

    // NullPlayer
    public static final ForgeConfigSpec.IntValue NULL_JOIN_DELAY_MIN;
    public static final ForgeConfigSpec.IntValue NULL_JOIN_DELAY_MAX;
    public static final ForgeConfigSpec.IntValue NULL_SPAM_COUNT_MIN;
    public static final ForgeConfigSpec.IntValue NULL_SPAM_COUNT_MAX;

    // Liminal
    public static final ForgeConfigSpec.IntValue SHADOW_ZOMBIE_MAX;
    public static final ForgeConfigSpec.IntValue SHADOW_ZOMBIE_SPAWN_INTERVAL;
    public static final ForgeConfigSpec.IntValue LIMINAL_APPARITION_LIFETIME;

    // Chunk void
    public static final ForgeConfigSpec.BooleanValue CHUNK_VOID_ENABLED;
    public static final ForgeConfigSpec.DoubleValue CHUNK_VOID_CHANCE;
    public static final ForgeConfigSpec.IntValue CHUNK_VOID_CHECK_INTERVAL;
    public static final ForgeConfigSpec.IntValue CHUNK_VOID_RADIUS;

    /**
     * Defined last, in its own General section, after the chunk void section is popped.
     */
    public static final ForgeConfigSpec.BooleanValue MOD_ENABLED;

    static {
        // Each push opens a section that the matching pop closes. Forge looks settings up by
        // section and key, so renaming either string leaves a value saved under the old name
        // unread.
        BUILDER.push("Apparitions (PNG Images)");

        BASE_SPAWN_CHANCE = BUILDER
                .comment("Base spawn chance per check (0.0-1.0)")
                .defineInRange("baseSpawnChance", 0.03, 0.0, 1.0);

        MINE_MULTIPLIER = BUILDER
                .comment("Multiplier when player is underground (Y < 50)")
                .defineInRange("mineMultiplier", 5.0, 1.0, 50.0);

        DARKNESS_MULTIPLIER = BUILDER
                .comment("Multiplier in complete darkness")
                .defineInRange("darknessMultiplier", 3.0, 1.0, 50.0);

        NIGHT_MULTIPLIER = BUILDER
                .comment("Multiplier during night")
                .defineInRange("nightMultiplier", 1.5, 1.0, 20.0);

        JUDGEMENT_MULTIPLIER = BUILDER
                .comment("Multiplier during judgement night")
                .defineInRange("judgementMultiplier", 10.0, 1.0, 100.0);

        P4_RARITY = BUILDER
                .comment("Chance of p4 spawning (lower = rarer)")
                .defineInRange("p4Rarity", 0.005, 0.0001, 1.0);

        SPAWN_CHECK_INTERVAL = BUILDER
                .comment("Ticks between spawn checks")
                .defineInRange("spawnCheckInterval", 100, 20, 6000);

        COOLDOWN_MIN = BUILDER
                .comment("Minimum cooldown after spawn (ticks)")
                .defineInRange("cooldownMin", 600, 20, 12000);

        COOLDOWN_MAX = BUILDER
                .comment("Maximum additional cooldown (ticks)")
                .defineInRange("cooldownMax", 1200, 20, 12000);

        BUILDER.pop();

        BUILDER.push("Chase");

        CHASE_CHANCE = BUILDER
                .comment("Chance that apparition will chase player")
                .defineInRange("chaseChance", 0.15, 0.0, 1.0);

        CHASE_SPEED = BUILDER
                .comment("Chase movement speed (player sprint = 0.216)")
                .defineInRange("chaseSpeed", 0.35, 0.05, 2.0);

        CHASE_WAIT_TIME = BUILDER
                .comment("Wait time before chase starts (ticks, 20 = 1 sec)")
                .defineInRange("chaseWaitTime", 200, 20, 600);

        CHASE_MAX_TIME = BUILDER
                .comment("Max chase duration (ticks)")
                .defineInRange("chaseMaxTime", 600, 100, 2400);

        CHASE_GIVE_UP_DISTANCE = BUILDER
                .comment("Distance at which apparition gives up chase")
                .defineInRange("chaseGiveUpDistance", 50.0, 10.0, 200.0);

        BUILDER.pop();

        BUILDER.push("Dungeon");

        DUNGEON_SPAWN_CHANCE = BUILDER
                .comment("Chance to spawn dungeon per check")
                .defineInRange("dungeonSpawnChance", 0.3, 0.0, 1.0);

        DUNGEON_CHECK_INTERVAL = BUILDER
                .comment("Ticks between dungeon spawn checks")
                .defineInRange("dungeonCheckInterval", 6000, 200, 72000);

        MAX_DUNGEONS = BUILDER
                .comment("Maximum dungeons in world (older ones get removed)")
                .defineInRange("maxDungeons", 1, 1, 10);

        BUILDER.pop();

        BUILDER.push("Null Player");

        NULL_JOIN_DELAY_MIN = BUILDER
                .comment("Minimum delay before null joins (ticks)")
                .defineInRange("nullJoinDelayMin", 1200, 100, 72000);

        NULL_JOIN_DELAY_MAX = BUILDER
                .comment("Additional random delay (ticks)")
                .defineInRange("nullJoinDelayMax", 4800, 100, 72000);

        NULL_SPAM_COUNT_MIN = BUILDER
                .comment("Minimum spam messages before judgement")
                .defineInRange("nullSpamCountMin", 30, 5, 500);

        NULL_SPAM_COUNT_MAX = BUILDER
                .comment("Additional random spam messages")
                .defineInRange("nullSpamCountMax", 30, 5, 500);

        BUILDER.pop();

        BUILDER.push("Liminal Dimension");

        SHADOW_ZOMBIE_MAX = BUILDER
                .comment("Maximum shadow zombies near player")
                .defineInRange("shadowZombieMax", 3, 1, 20);

        SHADOW_ZOMBIE_SPAWN_INTERVAL = BUILDER
                .comment("Ticks between shadow zombie spawn checks")
                .defineInRange("shadowZombieSpawnInterval", 200, 40, 2400);

        LIMINAL_APPARITION_LIFETIME = BUILDER
                .comment("How long apparitions last in liminal (ticks)")
                .defineInRange("liminalApparitionLifetime", 60, 20, 600);

        BUILDER.pop();

        BUILDER.push("Chunk Void");

        CHUNK_VOID_ENABLED = BUILDER
                .comment("Enable random chunk voids in overworld")
                .define("chunkVoidEnabled", true);

        CHUNK_VOID_CHANCE = BUILDER
                .comment("Chance per check for chunk void")
                .defineInRange("chunkVoidChance", 0.002, 0.0, 1.0);

        CHUNK_VOID_CHECK_INTERVAL = BUILDER
                .comment("Ticks between chunk void checks")
                .defineInRange("chunkVoidCheckInterval", 2400, 200, 72000);

        CHUNK_VOID_RADIUS = BUILDER
                .comment("Radius of chunk void (in blocks)")
                .defineInRange("chunkVoidRadius", 8, 4, 32);

        BUILDER.pop();

        BUILDER.push("General");

        MOD_ENABLED = BUILDER
                .comment("Enable/disable the entire mod")
                .define("modEnabled", true);

        BUILDER.pop();

        // Called after the last pop, so no section is left open when the spec is built.
        SPEC = BUILDER.build();
    }

    /**
     * Registers SPEC as a COMMON config named torralin.toml. ModLoadingContext.get() refers to the
     * mod currently being loaded, so this needs to run during this mod's construction.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                SPEC,
                "torralin.toml"
        );
    }

}
