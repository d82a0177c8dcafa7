// Stand-in for Minecraft 1.20.1 (not the real host): the client's view of the level the local player is in.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final ServerLevel source;

    /** In an integrated run the client sees what the server level holds. */
    public ClientLevel(ServerLevel source) {
        super(source.m_46472_(), new DimensionType(source.m_141937_(), source.m_151558_() - source.m_141937_(), true), true);
        this.source = source;
    }

    public ServerLevel source() { return source; }
    @Override public long m_46468_() { return source.m_46468_(); }
    @Override public long m_7328_() { return 0; }
    @Override public BlockState m_8055_(BlockPos pos) { return source.m_8055_(pos); }
    @Override public List<Entity> getAllEntities() { return source.getAllEntities(); }
    @Override public List<? extends Player> players() { return source.players(); }
}
