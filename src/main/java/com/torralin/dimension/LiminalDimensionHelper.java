/*
 * Holds the resource keys for two custom levels and their dimension types under the torralin
 * namespace, plus static methods that move a ServerPlayer into either custom level or the
 * overworld and test which custom level a player is in. Each move method gets the server from the
 * player and returns without moving anyone if the server, or a custom target level, is null. The
 * two custom moves call reset and then generateAroundPlayer on their generator class before
 * handing the player to m_8999_, so generation is prepared before arrival. X and Z get +0.5 to
 * centre the player on the block, and the player's two rotation values are passed through
 * unchanged.
 */
package com.torralin.dimension;

import com.torralin.world.DreamWorldGenerator;
import com.torralin.world.LiminalChunkGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class LiminalDimensionHelper {

    /**
     * LIMINAL_KEY and DREAM_KEY are looked up on the server by the move methods and compared with
     * the player's level key by isInLiminal and isInDream; ApparitionEntity also compares its own
     * level against LIMINAL_KEY.
     */
    public static final ResourceKey<Level> LIMINAL_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("torralin", "liminal"));

    public static final ResourceKey<Level> DREAM_KEY = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("torralin", "dreamworld"));

    /**
     * The two type keys are built on registry f_256787_, not the f_256858_ registry used for the
     * level keys above.
     */
    public static final ResourceKey<DimensionType> LIMINAL_TYPE_KEY = ResourceKey.m_135785_(Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("torralin", "liminal_type"));

    public static final ResourceKey<DimensionType> DREAM_TYPE_KEY = ResourceKey.m_135785_(Registries.f_256787_,
            ResourceLocation.fromNamespaceAndPath("torralin", "dreamworld_type"));

    public static void teleportToLiminal(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null)
            return;

        ServerLevel liminalLevel = server.m_129880_(LIMINAL_KEY);
        if (liminalLevel == null)
            return;

        // reset runs before getSafeSpawnPos and generateAroundPlayer; if the order changed, those
        // calls would see whatever state the generator held before the reset.
        LiminalChunkGenerator.reset();

        BlockPos spawnPos = LiminalChunkGenerator.getSafeSpawnPos();

        // 주변 청크 미리 로딩/생성
        LiminalChunkGenerator.generateAroundPlayer(liminalLevel, spawnPos);

        // Example: spawnPos (3, 70, -2) becomes (3.5, 70, -1.5), the centre of that block; Y is
        // used as is here, while the dream and overworld moves add 1.
        player.m_8999_(liminalLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_(),
                player.m_146909_());
    }

    public static void teleportToDream(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null)
            return;

        ServerLevel dreamLevel = server.m_129880_(DREAM_KEY);
        if (dreamLevel == null)
            return;

        DreamWorldGenerator.reset();

        // The dream spawn is fixed at block (0, 65, 0) instead of being asked of the generator,
        // and the player is placed one block higher, at (0.5, 66, 0.5).
        BlockPos spawnPos = new BlockPos(0, 65, 0);
        DreamWorldGenerator.generateAroundPlayer(dreamLevel, spawnPos);

        player.m_8999_(dreamLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, spawnPos.m_123343_() + 0.5, player.m_146908_(),
                player.m_146909_());
    }

    public static void teleportToOverworld(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null)
            return;

        // The overworld needs no generator reset; the target position comes from m_220360_ on that
        // level and is raised by one block.
        ServerLevel overworld = server.m_129783_();
        BlockPos spawn = overworld.m_220360_();

        player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_() + 1, spawn.m_123343_() + 0.5, player.m_146908_(),
                player.m_146909_());
    }

    /**
     * Each check compares the key of the player's current level with one custom key, so a player
     * in any other level gets false.
     */
    public static boolean isInLiminal(ServerPlayer player) {
        return player.m_9236_().m_46472_().equals(LIMINAL_KEY);
    }

    public static boolean isInDream(ServerPlayer player) {
        return player.m_9236_().m_46472_().equals(DREAM_KEY);
    }
}
